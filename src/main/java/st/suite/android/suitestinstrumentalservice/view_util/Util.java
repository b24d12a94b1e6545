/*
 * Reads display properties of Android views (visibility, colours, text, resource id, an image
 * content hash and video playback details) and turns them into strings or small value objects.
 * Most helpers are stateless static functions over a single View. Video inspection first asks
 * VideoViewHolder for a registered controller, and otherwise falls back to reflection on the view,
 * including private VideoView fields. Class names are split into a node name and a package name
 * after "$" suffixes are stripped.
 */
package st.suite.android.suitestinstrumentalservice.view_util;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.ByteArrayOutputStream;

import st.suite.android.suitestinstrumentalservice.util.ColorParser;
import st.suite.android.suitestinstrumentalservice.util.Crypto;
import st.suite.android.suitestinstrumentalservice.util.Log;
import st.suite.android.suitestinstrumentalservice.util.ReflectionHelper;
import st.suite.android.suitestinstrumentalservice.view.SuitestVideoController;

public class Util {

    /**
     * Snapshot of a video's duration, position, source URL and playback state; a numeric field
     * stays null when it was not read.
     */
    public static class VideoInfo {
        public Integer duration;
        public Integer position;
        public String url;
        public State state = State.UNKNOWN;

        /**
         * The integer codes are matched against the value read from VideoView's mCurrentState
         * field; UNKNOWN stands for any code without a match.
         */
        public enum State {
            ERROR(-1),
            IDLE(0),
            PREPARING(1),
            PREPARED(2),
            PLAYING(3),
            PAUSED(4),
            PLAYBACK_COMPLETED(5),

            // non-standard states
            UNKNOWN(1000);

            /**
             * Reverse lookup from code to constant, filled once by the static block below with
             * every constant.
             */
            private static SparseArray<State> map = new SparseArray<>();

            static {
                for (State state : State.values()) {
                    map.put(state.originalValue, state);
                }
            }

            private int originalValue;

            State(int originalValue) {
                this.originalValue = originalValue;
            }

            /**
             * Lower-cased constant name, e.g. PLAYBACK_COMPLETED gives "playback_completed".
             */
            public String serializedName() {
                return name().toLowerCase();
            }

            /**
             * Int overload next to the built-in valueOf(String); a code not in the map, such as 7,
             * yields UNKNOWN instead of null.
             */
            public static State valueOf(int state) {
                State result = map.get(state);
                return result == null ? UNKNOWN : result;
            }

        }

    }

    public enum ViewVisibility {
        VISIBLE,
        INVISIBLE,
        COLLAPSED
    }

    /**
     * True only when the on-screen visible rectangle has the view's full size, so a view clipped
     * on any side by its parent or the screen returns false.
     */
    public static boolean isViewCompletelyVisible(View view) {
        Rect objectRect = new Rect();
        view.getGlobalVisibleRect(objectRect);
        return view.getWidth() == objectRect.width() && view.getHeight() == objectRect.height();
    }

    /**
     * Only plain ColorDrawable backgrounds yield a colour; image, gradient or missing backgrounds
     * give null.
     */
    public static String getBackgroundColorOfView(View view) {
        Drawable drawable = view.getBackground();
        if (drawable instanceof ColorDrawable) {
            return ColorParser.colorIntToRGBString(((ColorDrawable) drawable).getColor());
        }

        return null;
    }

    /**
     * Uses the same identity hash code that VideoViewHolder uses to index controllers, so it stays
     * stable for this view instance.
     */
    public static String getUniqueViewId(View view) {
        return String.valueOf(System.identityHashCode(view));
    }

    /**
     * Yields the resource entry name, e.g. "login_button" for R.id.login_button, or null when the
     * view has no id or the id has no resource entry.
     */
    public static String getIdOfView(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        } else {
            try {
                return view.getContext().getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
    }

    public static String getTextColorOfView(TextView textView) {
        return ColorParser.colorIntToRGBString(textView.getCurrentTextColor());
    }

    public static String getTextOfView(TextView view) {
        return view.getText() == null ? null : view.getText().toString();
    }

    public static String getContentDescriptionOfView(View view) {
        CharSequence charSequence = view.getContentDescription();
        return charSequence == null ? null : charSequence.toString();
    }

    /**
     * getHint is looked up by name because View itself does not declare it, while some subclasses
     * such as TextView do.
     */
    public static String getHintOfView(View view) {
        return new MethodReflectionHelper<String>().getMethodResult(view, "getHint");

    }

    public static String getTagOfView(View view) {
        Object tag = view.getTag();
        return tag == null ? null : tag.toString();
    }

    /**
     * Strips "$" plus any following digits, then keeps the last dotted segment, e.g.
     * "android.widget.Foo$1" becomes "Foo".
     */
    public static String getNodeName(String name) {
        String[] split = name.replaceAll("\\$[0-9]*", "").split("\\.");
        return split[split.length - 1];
    }

    /**
     * Applies the same "$" stripping, then drops the final dotted segment, e.g.
     * "android.widget.Foo$1" becomes "android.widget"; a name without dots is returned unchanged.
     */
    public static String getNodePackageName(String name) {
        return name.replaceAll("\\$[0-9]*", "").replaceFirst("\\.[^.]*$", "");
    }

    public static String getNodeName(View view) {
        return getNodeName(view.getClass().getName());
    }

    public static String getNodePackageName(View view) {
        return getNodePackageName(view.getClass().getName());
    }

    /**
     * Hashes the JPEG encoding of the image's bitmap; a view that is not an ImageView, or an image
     * without a bitmap, gives null.
     */
    public static String getImageHash(View view) {
        if (!(view instanceof ImageView)) {
            return null;
        }

        ImageView imageView = (ImageView) view;
        BitmapDrawable drawable = null;
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            drawable = (BitmapDrawable) imageView.getDrawable();
        } else if (imageView.getDrawable() instanceof LayerDrawable) {
            Drawable subDrawable = ((LayerDrawable) imageView.getDrawable()).getDrawable(0);
            if (subDrawable instanceof BitmapDrawable) {
                drawable = (BitmapDrawable) subDrawable;
            }
        }

        Bitmap bitmap;
        // Drawables without a bitmap, such as vectors, are rendered through the view's drawing
        // cache instead.
        if (drawable == null) {
            imageView.buildDrawingCache();
            bitmap = imageView.getDrawingCache();
            imageView.buildDrawingCache(false);
        } else {
            bitmap = drawable.getBitmap();
        }

        if (bitmap == null) {
            return null;
        }

        // The hash is taken over the compressed JPEG bytes, not over the raw pixel buffer.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        String imageStr = new String(bos.toByteArray());
        String hash;
        try {
            // A hashing failure is logged and reported as null instead of propagating.
            hash = Crypto.MD5(imageStr);
        } catch (Exception e) {
            Log.error("Could not encrypt image hash.", e);
            return null;
        }
        return hash;
    }

    /**
     * Views that are not Checkable count as unchecked.
     */
    public static boolean isViewChecked(View view) {
        return view instanceof Checkable && ((Checkable) view).isChecked();
    }

    /**
     * getTouchables collects the touchable views of this subtree; the view counts only if it is
     * itself among them, so touchable children alone do not make it touchable.
     */
    public static boolean isViewTouchable(View view) {
        return view.getTouchables().contains(view);
    }

    /**
     * getMethod sees only public, parameterless methods, inherited ones included.
     */
    public static boolean hasMethod(View view, String methodName) {
        try {
            return view.getClass().getMethod(methodName) != null;
        } catch (NoSuchMethodException | SecurityException e) {
            return false;
        }
    }

    /**
     * Any view with a public no-argument start() is treated as a video.
     */
    public static boolean isVideo(View view) {
        return hasMethod(view, "start");
    }

    /**
     * The resolution order is fixed: a controller registered in VideoViewHolder wins; otherwise
     * any view with a public pause() is probed by reflection; anything else returns null.
     */
    public static VideoInfo getVideoInfoOfView(View view) {
        if (VideoViewHolder.getController(view) != null) {
            SuitestVideoController controller = VideoViewHolder.getController(view);
            VideoInfo info = new VideoInfo();
            if (controller != null) {
                info.duration = controller.getDuration();
                info.position = controller.getCurrentPosition();
                info.state = controller.getState();
                info.url = controller.getUrl();
            } else {
                info.state = VideoInfo.State.UNKNOWN;
            }
            return info;
        } else if (hasMethod(view, "pause")) {
            VideoInfo info = new VideoInfo();
            if (view instanceof VideoView) {
                VideoView videoView = (VideoView) view;

                // VideoView has no public state getter, so the private field is read; when it
                // yields null, the state stays UNKNOWN.
                Integer currentState = (Integer) ReflectionHelper.getFieldValue(VideoView.class, view, "mCurrentState");
                if (currentState != null) {
                    info.state = VideoInfo.State.valueOf(currentState);
                }

                // Duration and position are only queried in the preparing, prepared, playing,
                // paused and completed states; IDLE, ERROR and UNKNOWN leave them null.
                if (info.state != VideoInfo.State.IDLE && info.state != VideoInfo.State.UNKNOWN && info.state != VideoInfo.State.ERROR) {
                    info.duration = new MethodReflectionHelper<Integer>().getMethodResult(videoView, "getDuration");
                    info.position = new MethodReflectionHelper<Integer>().getMethodResult(videoView, "getCurrentPosition");
                }

                // The source URI also comes from a private field, since VideoView offers no getter
                // for it.
                Uri uri = (Uri) ReflectionHelper.getFieldValue(VideoView.class, view, "mUri");
                if (uri != null) {
                    info.url = uri.toString();
                }

            } else {
                // Other video-like views are probed by method name; with no state field to read,
                // the only state that can be inferred is PLAYING, and everything else is UNKNOWN.
                info.duration = new MethodReflectionHelper<Integer>().getMethodResult(view, "getDuration");
                info.position = new MethodReflectionHelper<Integer>().getMethodResult(view, "getCurrentPosition");
                Boolean result = new MethodReflectionHelper<Boolean>().getMethodResult(view, "isPlaying");
                info.state = result != null && result ? VideoInfo.State.PLAYING : VideoInfo.State.UNKNOWN;
            }
            return info;
        }

        return null;
    }

    /**
     * Maps GONE to "collapsed" and INVISIBLE to "invisible"; every other value, VISIBLE included,
     * gives "visible".
     */
    @SuppressLint("SwitchIntDef")
    public static String getVisibilityOfView(View view) {
        ViewVisibility visibility = ViewVisibility.VISIBLE;
        switch (view.getVisibility()) {
            case View.INVISIBLE:
                visibility = ViewVisibility.INVISIBLE;
                break;
            case View.GONE:
                visibility = ViewVisibility.COLLAPSED;
                break;
        }
        return visibility.name().toLowerCase();
    }
}
