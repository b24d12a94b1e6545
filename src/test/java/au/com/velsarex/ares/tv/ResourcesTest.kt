package au.com.velsarex.ares.tv

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import au.com.velsarex.ares.tv.databinding.FragmentDevBinding
import au.com.velsarex.player.common.playback.view.VideoProgressView
import databinding.ViewStillWatchingBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun bindingsFindTheViewsOfTheirLayouts() {
        val inflater = LayoutInflater.from(context)
        val dev = FragmentDevBinding.inflate(inflater)
        assertSame(dev.stageRb, dev.root.findViewById(R.id.stage_rb))
        assertSame(dev.devClose, dev.root.findViewById(R.id.dev_close))

        val frame = FrameLayout(context)
        val stillWatching = ViewStillWatchingBinding.inflate(inflater, frame)
        assertSame(frame, stillWatching.root)
        assertSame(frame, stillWatching.buttonContinue.parent)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun progressViewReadsItsStyleableAttributesInOrder() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.backgroundColor, "#FF0000FF")
            .addAttribute(R.attr.foregroundColor, "#FF00FF00")
            .addAttribute(R.attr.percentage, "40")
            .build()
        val view = VideoProgressView(context, attrs)
        val bitmap = Bitmap.createBitmap(100, 4, Bitmap.Config.ARGB_8888)
        view.layout(0, 0, 100, 4)
        view.draw(Canvas(bitmap))
        assertEquals(Color.GREEN, bitmap.getPixel(20, 2))
        assertEquals(Color.BLUE, bitmap.getPixel(80, 2))
    }
}
