/*
 * Checks that ThumbnailBitmapConsumer only puts the bitmap into the ImageView and shows it for a
 * matching first argument: with 4 against ThumbnailModel(3, 0L) accept leaves the view gone and
 * empty, while with 2 it becomes visible with the 2x2 bitmap.
 */
package app.scrubber.thumbnail

import android.app.Application
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import app.bif.ThumbnailModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThumbnailBitmapConsumerTest {

    @Test
    fun showsTheBitmapOnlyWhileTheViewHoldsItsPosition() {
        // Starting gone lets the first case prove that accept left the visibility untouched.
        val image = ImageView(RuntimeEnvironment.getApplication()).apply { visibility = View.GONE }
        val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)

        ThumbnailBitmapConsumer(4, ThumbnailModel(3, 0L), image).accept(bitmap)
        assertNull(image.drawable)
        assertEquals(View.GONE, image.visibility)

        ThumbnailBitmapConsumer(2, ThumbnailModel(3, 0L), image).accept(bitmap)
        assertEquals(View.VISIBLE, image.visibility)
        // An intrinsic width of 2 matches the bitmap passed in, so the drawable is the one just
        // accepted.
        assertEquals(2, image.drawable.intrinsicWidth)
    }
}
