package upnext

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.UpNextTileBindingHolder

/**
 * Tile view that inflates its layout holder into itself, attached to this parent, when
 * constructed.
 */
class UpNextTileView(context: Context) : ConstraintLayout(
    context,
    null,
    0
) {

    /**
     * The holder is attached to this view at construction, so the focus listener can clone the
     * inner layout immediately.
     */
    var binding: UpNextTileBindingHolder =
        UpNextTileBindingHolder.inflate(LayoutInflater.from(context), this, true)
}
