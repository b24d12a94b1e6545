/*
 * Full-screen overlay on a translucent black background that asks the viewer to confirm they are
 * still watching. setDalveNo shows or hides it from a StillWatchingState and fills in the title,
 * button text and icon. Both the continue button and a back press run the listener set by
 * setOnContinueListener.
 */
package au.com.velsarex.feature.player.tv.dalveno

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import au.com.velsarex.ares.tv.R

import com.bumptech.glide.Glide

import databinding.ViewStillWatchingBinding

import imageloading.GlideRequests

import state.StillWatchingState

import util.KeyEventUtils

class DalveNoView : ConstraintLayout {

    /**
     * The layout is inflated into this view on the first access of binding, which happens only in
     * setOnContinueListener or setDalveNo; until one of them runs, the view has no children.
     */
    private val bindingLazy = lazy { ViewStillWatchingBinding.inflate(LayoutInflater.from(context), this) }
    private val binding: ViewStillWatchingBinding
        get() = bindingLazy.value

    private var continueListener: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.black_80))
    }

    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean =
        when {
            // Back is consumed whenever it reaches this view, even with no listener set, so it
            // never reaches outer handlers.
            KeyEventUtils.isActionDown(keyEvent) && KeyEventUtils.isBack(keyEvent) -> {
                continueListener?.invoke()
                true
            }
            else -> super.dispatchKeyEvent(keyEvent)
        }

    fun setOnContinueListener(onContinueListener: (() -> Unit)) {
        continueListener = onContinueListener
        binding.buttonContinue.setOnClickListener { continueListener?.invoke() }
    }

    fun setDalveNo(dalveNo: StillWatchingState) {
        visibility = if (dalveNo.visible) View.VISIBLE else View.GONE
        if (visibility == View.VISIBLE) {
            // Focus moves to the button only when the overlay is shown, so the button takes key
            // input at once; text and icon are updated either way.
            binding.buttonContinue.requestFocus()
        }
        binding.textviewTitle.text = dalveNo.title
        binding.buttonContinue.text = dalveNo.buttonText

        (Glide.with(context) as GlideRequests).load(dalveNo.imageUrl).S(R.drawable.ic131_power)
            .into(binding.imageviewIcon)
    }

    companion object {
        const val DEFAULT_STYLE_ATTR = 0
    }
}
