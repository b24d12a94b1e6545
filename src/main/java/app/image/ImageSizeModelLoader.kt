/*
 * Lets Glide load an ImageSizeModel through a sized URL: BaseGlideUrlLoader passes the requested
 * width to getUrl, then fetches through the wrapped GlideUrl loader.
 */
package app.image

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import java.io.InputStream

class ImageSizeModelLoader(concreteLoader: ModelLoader<GlideUrl, InputStream>, cache: ModelCache<ImageSizeModel, GlideUrl>) : BaseGlideUrlLoader<ImageSizeModel>(concreteLoader, cache) {

    /**
     * Accepts every model, so no ImageSizeModel is ever refused.
     */
    override fun handles(imageSizeModel: ImageSizeModel): Boolean {
        return true
    }

    override fun getUrl(model: ImageSizeModel, width: Int, height: Int, options: Options) = model.getUrl(width)
}
