package au.com.velsarex.core

import android.content.Context
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import app.image.ImageSizeModel
import app.image.ImageSizeModelLoaderFactory
import com.bumptech.glide.module.AppGlideModule as GlideAppModule
import com.bumptech.glide.module.GlideModule
import java.io.InputStream

/**
 * This GlideModule will set custom rules to register non default Glide components. Glide finds it
 * through its meta-data entry in the manifest.
 */
class AppGlideModule : GlideAppModule(), GlideModule {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Only error-level messages from the image loader reach the log, keeping routine load
        // chatter out of logcat.
        builder.setLogLevel(Log.ERROR)
    }

    /**
     * This method will register other needed glide components
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Lets an ImageSizeModel be used as a load source, fetched as an InputStream through
        // ImageSizeModelLoaderFactory.
        registry.append(
            ImageSizeModel::class.java,
            InputStream::class.java,
            ImageSizeModelLoaderFactory()
        )
    }
}
