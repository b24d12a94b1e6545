/*
 * Reports a Glide file load to the callback as true or false, passing itself as the target.
 */
package app.bif

import android.graphics.drawable.Drawable
import java.io.File

class CallbackTarget(private val callback: (Boolean, ResourceTarget) -> Unit) : ResourceTarget() {

    override fun onResourceReady(resource: File) {
        callback(true, this)
    }

    override fun onLoadFailed(drawable: Drawable?) {
        callback(false, this)
    }
}
