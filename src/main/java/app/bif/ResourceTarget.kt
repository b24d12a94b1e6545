/*
 * Narrows Glide's CustomTarget for files to a one-argument onResourceReady that subclasses
 * override; clearing a load needs no cleanup here.
 */
package app.bif

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

open class ResourceTarget : CustomTarget<File>() {
    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        onResourceReady(resource)
    }

    override fun onLoadCleared(drawable: Drawable?) {}

    open fun onResourceReady(resource: File) {}
}
