/*
 * Binds an UpNextTileView to a next-episode model and checks its focus and click handling. On
 * focus the image takes the focused width and height, has no start margin and shows the focus
 * indicator; on losing focus it goes back to the normal width with a spacing_m start margin and
 * hides the indicator. A click hands the exact bound model to the callback.
 */
package upnext

import android.app.Application
import android.os.Parcel
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.model.BingeTrayItem
import app.model.NextVideoModel
import app.model.VideoContentModel
import app.model.VideoId
import au.com.velsarex.ares.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpNextTileTest {

    /**
     * A single object serves both as the video id and as the tray item, and it writes nothing to a
     * parcel.
     */
    private object Id : VideoId, BingeTrayItem {
        override val id = "next-1"
        override val label = "Next"
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    private val next = NextVideoModel(
        5,
        VideoContentModel(
            Id, null, null, false, false, true, true, false, null, "Episode 2", "S1 E2", "", 2, "",
            Id, null, "#000000", "http://localhost/images/000000-tile.png", null, "", null, null
        ),
        null
    )

    @Test
    fun boundTileGrowsOnFocusAndHandsItsVideoOnClick() {
        val context = RuntimeEnvironment.getApplication()
        val tile = UpNextTileView(context)
        var picked: NextVideoModel? = null
        // The callback stores whatever model the tile hands over when clicked.
        tile.bind(next) { picked = it }
        val tileBinding = tile.binding.binding
        // Reads dimension resources as pixel sizes, to compare them with the layout params.
        val pixels = { id: Int -> context.resources.getDimensionPixelSize(id) }

        // The listener is called directly, so focus changes without a focusable window.
        tile.onFocusChangeListener.onFocusChange(tile, true)
        var params = tileBinding.upNextVideoImage.layoutParams as ConstraintLayout.LayoutParams
        assertEquals(pixels(R.dimen.up_next_image_width_focused), params.width)
        assertEquals(pixels(R.dimen.up_next_image_height_focused), params.height)
        assertEquals(0, params.marginStart)
        assertEquals(View.VISIBLE, tileBinding.upNextVideoImageFocusIndicator.visibility)

        tile.onFocusChangeListener.onFocusChange(tile, false)
        params = tileBinding.upNextVideoImage.layoutParams as ConstraintLayout.LayoutParams
        assertEquals(pixels(R.dimen.up_next_image_width), params.width)
        assertEquals(pixels(R.dimen.spacing_m), params.marginStart)
        assertEquals(View.GONE, tileBinding.upNextVideoImageFocusIndicator.visibility)

        tile.performClick()
        // assertSame requires the very instance that was bound, not an equal copy.
        assertSame(next, picked)
    }
}
