/*
 * Shows each drawable that Glide delivers by handing it to the wrapped ImageSwitcher, which swaps
 * its two views with their set animations.
 */
package app.landing

import android.graphics.drawable.Drawable
import android.widget.ImageSwitcher
import app.ui2.SizedTarget
import com.bumptech.glide.request.transition.Transition

internal class LandingImageTarget(private val imageSwitcher: ImageSwitcher) : SizedTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        imageSwitcher.setImageDrawable(resource)
    }
}
