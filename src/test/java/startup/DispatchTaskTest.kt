/*
 * Checks that running a DispatchTask on a Glide target releases it: the target is first given a
 * live Glide request by loading a file into it, and after the task runs, the target must have
 * received onLoadCleared and hold no request.
 */
package startup

import android.app.Application
import android.graphics.drawable.Drawable
import app.bif.BifDecoder
import app.bif.BifLoader
import app.bif.ResourceTarget
import com.bumptech.glide.Glide
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DispatchTaskTest {

    /** The BIF loader posts this task to release a thumbnail target it no longer shows. */
    @Test
    fun releasingABifTargetClearsItsGlideRequest() {
        val context = RuntimeEnvironment.getApplication()
        var cleared = false
        // Records the clear callback in a local flag, since the request alone does not show that
        // the callback ran.
        val target = object : ResourceTarget() {
            override fun onLoadCleared(drawable: Drawable?) {
                cleared = true
            }
        }
        // Loading into the target gives it a request, so the task has something to clear.
        Glide.with(context).downloadOnly().load(File(context.cacheDir, "none.bif")).into(target)
        DispatchTask(1, BifLoader(context, BifDecoder()), target).run()
        assertTrue(cleared && target.request == null)
    }
}
