package au.com.velsarex.core

import android.content.Context
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import app.image.ImageSizeModel
import app.image.ImageSizeModelLoaderFactory
import lb.a_2
import java.io.InputStream

/**
 * This GlideModule will set custom rules to register non default Glide components
 */
class AppGlideModule : a_2() {

    override fun a(context: Context, builder: GlideBuilder) {
        // Only error-level messages from the image loader reach the log, keeping routine load
        // chatter out of logcat.
        builder.setLogLevel(Log.ERROR)
    }

    /**
     * This method will register other needed glide components
     */
    override fun b(context: Context, glide: Glide, registry: Registry) {
        // Lets an ImageSizeModel be used as a load source, fetched as an InputStream through
        // ImageSizeModelLoaderFactory.
        registry.a(
            ImageSizeModel::class.java,
            InputStream::class.java,
            ImageSizeModelLoaderFactory()
        )
    }
}
