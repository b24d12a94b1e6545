/*
 * Draws whichever image Glide last delivered into its target, fitted to this drawable's own
 * bounds. load starts a request or clears it. The target's callbacks swap the image in and
 * invalidate both this drawable and the image view, so the new image is redrawn.
 */
package image

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * The carousel's background image: a drawable that an image view shows and that loads the image
 * at an address into itself through Glide, replacing the one it shows when the load ends.
 */
class BackgroundImageDrawable(private val view: ImageView) : Drawable() {

    val requestManager: RequestManager = Glide.with(view)

    private var image: Drawable? = null

    val target = object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = show(resource)

        // A cleared load, including load with an empty address, swaps in the placeholder. That
        // placeholder may be null, in which case nothing is drawn.
        override fun onLoadCleared(placeholder: Drawable?) = show(placeholder)
    }

    /** Loads the image at [url]; an empty address clears the background. */
    fun load(url: String) {
        if (url.isEmpty()) requestManager.clear(target) else requestManager.load(url).into(target)
    }

    private fun show(drawable: Drawable?) {
        // The new image takes this drawable's current bounds at once, and onBoundsChange keeps
        // them in step afterwards.
        image = drawable?.also { it.bounds = bounds }
        invalidateSelf()
        view.invalidate()
    }

    override fun onBoundsChange(bounds: Rect) {
        image?.bounds = bounds
    }

    override fun draw(canvas: Canvas) {
        image?.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {
        image?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        image?.colorFilter = colorFilter
    }

    /**
     * Reported as translucent whatever the image is, so the view does not treat it as fully
     * covering what lies behind.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
