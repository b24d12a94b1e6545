/*
 * Inflates a frame layout into this view, then lets callers dim or restore that frame and replace
 * the one view it holds.
 */
package au.com.velsarex.player.tv.playback.upnext

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SimpleFrameBinding

internal class UpNextMetaDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    var binding: SimpleFrameBinding

    init {
        // Passing true attaches the inflated root to this view at construction, before either
        // setter can use it.
        binding = SimpleFrameBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * True sets the frame's alpha to 1.0; false dims it to 0.6.
     */
    fun setEmphasized(state: Boolean) {
        binding.root.apply {
            if (state) {
                alpha = 1.0f
                alpha = 1.0f
            } else {
                alpha = 0.6f
                alpha = 0.6f
            }
        }
    }

    fun setCustomMetadataView(view: View) {
        // Clearing first leaves only the passed view, so each call replaces the previous one.
        binding.root.removeAllViews()
        binding.root.addView(view)
    }

}
