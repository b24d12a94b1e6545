/*
 * Overlay on the black_90 colour that shows a message, an icon and one action button taken from a
 * DalveNoStatus. setDalveNo shows or hides the overlay, fills in the text and icon, and focuses
 * the button when the overlay is shown. setOnContinueListener stores the callback that back runs
 * and connects the button to a DalveNoClickListener built on this view.
 */
package au.com.velsarex.player.tv.playback.dalveno

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import au.com.velsarex.ares.tv.R
import com.bumptech.glide.c_2
import compat.DrawableLoader
import imaging.ImageRequestOptions
import input.isActionDown
import input.isBackKey
import app.dalveno.DalveNoClickListener
import app.classification.DalveNoStatus
import app.binding.ButtonRowBinding

class DalveNoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs, 0) {

    @JvmField
    var onContinueListener: (() -> Unit)? = null
    val binding = ButtonRowBinding.inflate(
        LayoutInflater.from(context),
        this,
    )

    init {
        setBackgroundColor(
            DrawableLoader.Colors.getColor(context, R.color.black_90)
        )
    }

    /**
     * Only the key-down event of back runs the callback, and the key-up event goes to normal
     * dispatch. If no listener is set, the down event is still consumed.
     */
    override fun dispatchKeyEvent(keyEvent: KeyEvent) = if (keyEvent.isActionDown && keyEvent.isBackKey) {
        onContinueListener?.invoke()
        true
    } else {
        super.dispatchKeyEvent(keyEvent)
    }

    fun setOnContinueListener(onContinueListener: () -> Unit) {
        this.onContinueListener = onContinueListener
        binding.actionButton.setOnClickListener(DalveNoClickListener(this))
    }

    fun setDalveNo(dalveNo: DalveNoStatus) {
        // Because visibility is read back on the next line, the button gets focus only when
        // showDalveNo is true.
        visibility = if (dalveNo.showDalveNo) View.VISIBLE else View.GONE

        if (visibility == View.VISIBLE) {
            binding.actionButton.requestFocus()
        }

        with(binding) {
            label.text = dalveNo.message
            actionButton.text = dalveNo.buttonText
            c_2.e(context)
                .r(dalveNo.iconUrl)
                .G_2(ImageRequestOptions().placeholder(R.drawable.ic131_power))
                .J(icon)
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
