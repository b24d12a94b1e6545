/*
 * Builds a new RequestOptions on each call, so one caller's changes never reach another.
 */
package app.image

import com.bumptech.glide.request.RequestOptions

/** The Glide options the menu tiles load their images with. */
object ImageLoadOptions {
    fun defaultOptions(): RequestOptions = RequestOptions()
}
