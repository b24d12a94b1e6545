/*
 * Base class for Glide targets that stores the request Glide sets and reports a fixed size. Its
 * lifecycle and load callbacks are final no-ops, and only onLoadFailed is left open for
 * subclasses.
 */
package app.ui2

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.util.Util

internal abstract class SizedTarget<Z> : Target<Z> {

    @JvmField
    var request: Request? = null
    @JvmField
    val width: Int = Int.MIN_VALUE
    @JvmField
    val height: Int = Int.MIN_VALUE

    /**
     * Both fields are Int.MIN_VALUE, which is Glide's Target.SIZE_ORIGINAL, so this answers at
     * once with the original-size marker, and the throw is reached only for invalid dimensions.
     */
    final override fun getSize(cb: SizeReadyCallback) {
        if (Util.isValidDimensions(width, height)) {
            cb.onSizeReady(width, height)
        } else {
            throw IllegalArgumentException(
                "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height
                    + ", either provide dimensions in"
                    + " the constructor or call override()")
        }
    }

    final override fun onStart() {
    }

    final override fun onStop() {
    }

    /**
     * Nothing to remove, because getSize answers the callback right away and never keeps it.
     */
    final override fun removeCallback(cb: SizeReadyCallback) {
    }

    final override fun onDestroy() {
    }

    final override fun onLoadStarted(placeholder: Drawable?) {
    }

    final override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
    }

    /**
     * Kept only so getRequest can hand the same request back to Glide.
     */
    final override fun setRequest(request: Request?) {
        this.request = request
    }

    final override fun getRequest(): Request? {
        return request
    }
}
