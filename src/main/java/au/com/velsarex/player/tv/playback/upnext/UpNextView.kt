package au.com.velsarex.player.tv.playback.upnext

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.UpNextBinding2
import app.model.VideoContentModel

/**
 * Up Next View to hold a set of Tiles presented to the user.
 *
 */
internal class UpNextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    var binding: UpNextBinding2
    var tiles: List<VideoContentModel> = emptyList()

    init {
        binding = UpNextBinding2.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Only reacts when the binding root's parent changes visibility; visibility changes of
        // other views pass through untouched.
        if (changedView == binding.root.parent) {
            // Take focus when the holding parent becomes visible, release it otherwise.
            if (visibility == VISIBLE) {
                requestFocus()
            } else {
                clearFocus()
            }
        }
    }

    /**
     * Counts as focused while any child holds focus, not only when this view itself has it, so
     * tiles keep the view focused.
     */
    override fun isFocused(): Boolean = super.isFocused() || getFocusedChild() != null

    /**
     * Set a custom view into the tile holder.
     */
    fun setCustomTileView(view: View) {
        // Replaces any previous tile view, so the container always holds exactly one child after
        // this call.
        binding.tileContainer.removeAllViews()
        binding.tileContainer.addView(view)
    }

}
