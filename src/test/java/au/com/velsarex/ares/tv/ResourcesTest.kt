/*
 * Checks resources against the code that uses them: every view binding class listed in
 * target/built-sources that has a static inflate is inflated into a FrameLayout, and each of its
 * view fields must lie under that parent. VideoProgressView is then drawn into a bitmap to check
 * that its styleable colours and percentage are read.
 */
package au.com.velsarex.ares.tv

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import au.com.velsarex.player.common.playback.view.VideoProgressView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun everyBindingInflatesItsLayoutAndFindsItsViewsInIt() {
        // The hand-written view bindings in the build (tools/prepare.sh lists the built sources).
        val bindings = File("target/built-sources").readLines().filter { it.endsWith("Binding.java") }
            .map { Class.forName(it.removeSuffix(".java").replace('/', '.')) }
            .filter { c -> c.methods.any { it.name == "inflate" && Modifier.isStatic(it.modifiers) } }
        // Requiring more than 50 bindings keeps an empty or nearly empty list from passing the
        // loop trivially.
        assertTrue(bindings.size > 50)
        // An activity's inflater, as the screens have: layouts with <fragment> tags need one.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        for (binding in bindings) {
            // Picks the overload with the most parameters; for a binding whose longest inflate
            // takes only an inflater and a parent, take(2) drops the trailing true.
            val inflate = binding.methods.filter { it.name == "inflate" }.maxBy { it.parameterCount }
            val parent = FrameLayout(activity)
            // A view that the layout lacks, or of another type than the binding's, fails here.
            val bound = try {
                // inflate is static, so the receiver passed to invoke is null.
                inflate.invoke(null, *arrayOf(LayoutInflater.from(activity), parent, true).take(inflate.parameterCount).toTypedArray())
            } catch (e: InvocationTargetException) {
                // Unwraps the reflection exception so the failure names the binding and shows the
                // binding's own error.
                throw AssertionError(binding.name, e.cause)
            }
            // Each view it holds is in the layout it inflated (a <merge> layout's root is the parent).
            binding.fields.filter { View::class.java.isAssignableFrom(it.type) }.forEach { field ->
                val view = field.get(bound) as View
                // Walks up the parent chain from the view; reaching parent by identity shows the
                // view came from this inflation.
                assertTrue("${binding.name}.${field.name}", generateSequence(view) { it.parent as? View }.any { it === parent })
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun progressViewReadsItsStyleableAttributesInOrder() {
        // Attributes are given as raw strings: an opaque blue background, an opaque green
        // foreground and 40 percent.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.backgroundColor, "#FF0000FF")
            .addAttribute(R.attr.foregroundColor, "#FF00FF00")
            .addAttribute(R.attr.percentage, "40")
            .build()
        val view = VideoProgressView(context, attrs)
        val bitmap = Bitmap.createBitmap(100, 4, Bitmap.Config.ARGB_8888)
        view.layout(0, 0, 100, 4)
        view.draw(Canvas(bitmap))
        // With width 100 and 40 percent, x=20 lies in the filled green part and x=80 in the blue
        // background.
        assertEquals(Color.GREEN, bitmap.getPixel(20, 2))
        assertEquals(Color.BLUE, bitmap.getPixel(80, 2))
    }
}
