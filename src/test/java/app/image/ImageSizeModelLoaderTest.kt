/*
 * Checks that Glide, with the app's module registered, has exactly one model loader for
 * ImageSizeModelImpl. That loader turns the requested width into an imwidth query parameter on the
 * image URL.
 */
package app.image

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageSizeModelLoaderTest {

    @Test
    fun glideLoadsAnImageSizeModelAtTheTargetWidth() {
        // Glide registers the app's module from its manifest entry
        val glide = Glide.get(RuntimeEnvironment.getApplication())
        val model = ImageSizeModelImpl("http://localhost/images/tile.jpg")
        // single() throws if no loader, or more than one, is registered for the model type.
        val loader = glide.registry.getModelLoaders(model).single()

        // Only the width reaches the URL: asking for 400 by 225 yields imwidth=400, and the height
        // is dropped.
        assertEquals(GlideUrl("http://localhost/images/tile.jpg?imwidth=400"), loader.buildLoadData(model, 400, 225, Options())!!.sourceKey)
        // Glide's SIZE_ORIGINAL (a negative width) asks for the image unresized
        assertEquals(GlideUrl("http://localhost/images/tile.jpg"), loader.buildLoadData(model, -1, -1, Options())!!.sourceKey)
    }
}
