package app.bif

import android.graphics.drawable.Drawable
import ob.c_2
import pb.d_2
import java.io.File

open class ResourceTarget : c_2<File>() {
    override fun c(resource: File, transition: d_2<in File>?) {
        onResourceReady(resource)
    }

    override fun k(drawable: Drawable?) {}

    open fun onResourceReady(resource: File) {}
}
