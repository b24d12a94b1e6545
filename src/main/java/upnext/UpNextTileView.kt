/*
 * A focusable tile that loads the next video's image with Glide. It resizes on focus through
 * UpNextFocusListener and passes its model to the handler on click.
 */
package upnext

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.model.NextVideoModel
import com.bumptech.glide.Glide
import databinding.UpNextTileBindingHolder

class UpNextTileView(context: Context) : ConstraintLayout(
    context,
    null,
    0
) {

    /**
     * Inflated and attached to this layout at construction, so the tile's views exist before bind
     * is called.
     */
    var binding: UpNextTileBindingHolder =
        UpNextTileBindingHolder.inflate(LayoutInflater.from(context), this, true)

    /**
     * Shows the next video's image; focus resizes it and a click hands the video to [onClick].
     */
    fun bind(tileData: NextVideoModel, onClick: UpNextSelectionHandler) {
        Glide.with(this).load(tileData.nextContent.imageUrl).into(binding.binding.upNextVideoImage)
        isFocusable = true
        onFocusChangeListener = UpNextFocusListener(this, binding.binding)
        setOnClickListener { onClick(tileData) }
    }
}
