/*
 * Gives Glide ImageSizeModelLoader instances; each build asks the multi-factory for the
 * GlideUrl-to-InputStream loader and wraps it.
 */
package app.image

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

class ImageSizeModelLoaderFactory : ModelLoaderFactory<ImageSizeModel, InputStream> {

    /**
     * One ModelCache per factory, shared by every loader it builds, so URLs computed for a model
     * are reused across those loaders.
     */
    private val cache = ModelCache<ImageSizeModel, GlideUrl>()
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ImageSizeModel, InputStream> {
        // Actual fetching goes to the registered loader for GlideUrl → InputStream.
        val concreteLoader = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
        return ImageSizeModelLoader(concreteLoader, cache)
    }

    override fun teardown() = Unit
}
