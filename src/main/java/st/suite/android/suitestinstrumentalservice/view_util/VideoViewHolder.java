/*
 * Keeps a process-wide static registry that links video views to their controllers by identity
 * hash code. Controllers are held through weak references, so a lookup returns null once a
 * controller has been garbage-collected or if none was registered. Registering again for the same
 * view replaces the earlier controller.
 */
package st.suite.android.suitestinstrumentalservice.view_util;

import android.util.SparseArray;
import android.view.View;

import java.lang.ref.WeakReference;

import st.suite.android.suitestinstrumentalservice.view.SuitestVideoController;

public class VideoViewHolder {

    private static SparseArray<WeakReference<SuitestVideoController>> videoControllers = new SparseArray<>();

    public static void addVideoControllerAndView(View video, SuitestVideoController controller) {
        videoControllers.put(System.identityHashCode(video), new WeakReference<>(controller));
    }

    public static SuitestVideoController getController(View video) {
        WeakReference<SuitestVideoController> videoControllerWeakReference =  videoControllers.get(System.identityHashCode(video));
        return videoControllerWeakReference == null ? null : videoControllerWeakReference.get();
    }

    public static void removeVideoController(View video) {
        videoControllers.remove(System.identityHashCode(video));
    }
}
