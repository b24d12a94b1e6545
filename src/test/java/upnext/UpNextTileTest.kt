package upnext

import android.app.Application
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import org.robolectric.RuntimeEnvironment
import au.com.velsarex.ares.tv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpNextTileTest {

    @Test
    fun focusGrowsTheTileImageAndShowsItsIndicatorThenRestoresThem() {
        val context = RuntimeEnvironment.getApplication()
        val tile = UpNextTileView(context)
        val tileBinding = tile.binding.binding
        val listener = UpNextFocusListener(tile, tileBinding)
        val pixels = { id: Int -> context.resources.getDimensionPixelSize(id) }

        listener.onFocusChange(tile, true)
        var params = tileBinding.upNextVideoImage.layoutParams as ConstraintLayout.LayoutParams
        assertEquals(pixels(R.dimen.up_next_image_width_focused), params.width)
        assertEquals(pixels(R.dimen.up_next_image_height_focused), params.height)
        assertEquals(0, params.marginStart)
        assertEquals(View.VISIBLE, tileBinding.upNextVideoImageFocusIndicator.visibility)

        listener.onFocusChange(tile, false)
        params = tileBinding.upNextVideoImage.layoutParams as ConstraintLayout.LayoutParams
        assertEquals(pixels(R.dimen.up_next_image_width), params.width)
        assertEquals(pixels(R.dimen.spacing_m), params.marginStart)
        assertEquals(View.GONE, tileBinding.upNextVideoImageFocusIndicator.visibility)
    }
}
