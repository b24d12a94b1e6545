/*
 * Cross-fades an ImageView from its settled image to each newly requested one. loadImage creates
 * an AnimatingTarget as incomingTarget and posts its Glide request. When that target's c stores
 * the resource, it starts the animator, and AnimatorDispatcher then drives progress each frame.
 * draw blends outgoingTarget out and incomingTarget in, and at progress 1 promotes the incoming
 * target to outgoing. Detaching the ImageView clears both targets and cancels the animator.
 */
package app.tv.views

import android.animation.ValueAnimator
import android.annotation.TargetApi
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.widget.ImageView
import app.core.BaseApp
import app.ui2.SizedTarget
import app.ui2.TaskRunnable
import au.com.velsarex.ares.tv.R
import com.bumptech.glide.Glide
import nb.f_2
import pb.d_2
import rj.a_2
import xa.l_2

/**
 * [CrossFadeDrawable] does the cross fading between two images.
 */
@TargetApi(24)
class CrossFadeDrawable constructor(private val imageView: ImageView) : Drawable() {

    /**
     * Bound to the application context, so requests do not follow an activity's lifecycle; the
     * detach listener clears the targets instead.
     */
    private val requestManager = Glide.with(imageView.context.applicationContext)

    /**
     * Built once, on first use inside a posted request, from the bounds at that moment; later
     * bounds changes do not alter it.
     */
    private val requestOptions by lazy {
        f_2().apply {
            g(l_2.b)
            y(true)
            C(a_2(bounds.width(), bounds.height(), 3))
            s(R.color.black)
            i(R.color.black)
            j(R.color.black)
        }
    }

    /**
     * Fade fraction from 0 to 1, written by the animator and reset to 0 in draw after a completed
     * swap.
     */
    var progress = 0.toFloat()

    /**
     * outgoingTarget is the settled image; incomingTarget is the one loading or fading in, and is
     * null when nothing is pending.
     */
    private var outgoingTarget: ImageTarget? = null
    private var incomingTarget: AnimatingTarget? = null

    /**
     * The duration comes from config_longAnimTime via BaseApp.instance, which must exist before
     * any CrossFadeDrawable is built.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = BaseApp.instance.resources
                .getInteger(android.R.integer.config_longAnimTime).toLong()

        addUpdateListener(AnimatorDispatcher(this@CrossFadeDrawable, 0))
    }

    init {
        imageView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                requestManager.clear(outgoingTarget)
                requestManager.clear(incomingTarget)
                incomingTarget = null
                animator.cancel()
            }

            override fun onViewAttachedToWindow(v: View) = Unit
        })
    }

    /**
     * Loads a new images and animates it to replace the previous image.
     */
    fun loadImage(imageUrl: String) {
        // Loads requested while detached are dropped, not queued.
        if (!imageView.isAttachedToWindow)
            return
        // A repeat of the pending URL is ignored; the check does not consult outgoingTarget.
        if (imageUrl != incomingTarget?.url) {
            incomingTarget?.let(requestManager::clear)
            val target = AnimatingTarget(imageUrl)
            TaskRunnable({
                val request = requestManager.load(imageUrl).apply(requestOptions)
                request.K(target, request)
            }, 0).also {
                // The Handler uses the calling thread's looper, and the request starts 100 ms
                // later.
                Handler().postDelayed(it, 100)
            }
            // Assigned before the delayed request runs, so a same-URL call within those 100 ms is
            // ignored.
            incomingTarget = target
        }
    }

    override fun draw(canvas: Canvas) {
        if (!imageView.isAttachedToWindow)
            return
        // The two alphas are complementary: at progress 0.5 both layers get (0.5 * 255).toInt() =
        // 127.
        outgoingTarget?.let {
            it.drawable?.let { drawable ->
                drawable.alpha = ((1 - progress) * 255).toInt()
                drawable.draw(canvas)
            }
        }

        incomingTarget?.let {
            it.drawable?.let { drawable ->
                drawable.alpha = (progress * 255).toInt()
                drawable.draw(canvas)
            }
        }

        // Update outgoingTarget when the transition was finished.
        if (progress == 1.0f) {
            // The swap needs a loaded drawable. After it, progress 0 draws the promoted image at
            // alpha 255.
            incomingTarget?.let {
                if (it.drawable != null) {
                    if (outgoingTarget?.url != it.url)
                        requestManager.clear(outgoingTarget)
                    outgoingTarget = incomingTarget
                    incomingTarget = null
                    progress = 0f
                }
            }
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // Intrinsic size equals the bounds. A 1920x1080 view over 1280x720 bounds gives scale 1.5
        // and x offset (1920 - 1280 * 1.5) / 2 = 0. A view narrower than the bounds uses FIT_END.
        val heightScale = imageView.measuredHeight / intrinsicHeight.toFloat()
        val widthScale = imageView.measuredWidth / intrinsicWidth.toFloat()
        if (widthScale < 1) {
            imageView.scaleType = ImageView.ScaleType.FIT_END
        } else {
            val totalScale = maxOf(widthScale, heightScale)
            imageView.scaleType = ImageView.ScaleType.MATRIX
            imageView.imageMatrix = Matrix().apply {
                setScale(totalScale, totalScale)
                postTranslate((imageView.measuredWidth - intrinsicWidth * totalScale) / 2, 0f)
            }
        }
    }

    override fun getIntrinsicHeight() = bounds.height()

    override fun getIntrinsicWidth() = bounds.width()

    /**
     * Reported as opaque. setAlpha is ignored because draw sets each layer's alpha from progress.
     */
    override fun getOpacity() = PixelFormat.OPAQUE

    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    open inner class ImageTarget(val url: String) : SizedTarget<Drawable>() {

        var drawable: Drawable? = null

        final override fun k(placeholder: Drawable?) {
            drawable = null
        }

        /**
         * Gives the resource this drawable's current bounds, so both layers paint over the same
         * rectangle.
         */
        override fun c(resource: Drawable, transition: d_2<in Drawable>?) {
            resource.bounds = bounds
            drawable = resource
        }

    }


    inner class AnimatingTarget(url: String) : ImageTarget(url) {

        override fun c(resource: Drawable, transition: d_2<in Drawable>?) {
            super.c(resource, transition)
            // Starting only after super.c has stored the resource means the fade always has an
            // image to fade in.
            animator.start()
        }

    }

}
