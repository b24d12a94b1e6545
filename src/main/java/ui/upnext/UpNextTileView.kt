/*
 * Holds the inflated up next tile layout as its only child, exposing its binding and a dimension
 * lookup used by ConstraintUpdate.
 */
package ui.upnext

import android.view.LayoutInflater
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.player.BingeVideoPlayerActivity
import databinding.UpNextTileBinding
import utils.DimenUtils

internal class UpNextTileView(context: BingeVideoPlayerActivity) :
    ConstraintLayout(context, null, 0) {

    val binding: UpNextTileBinding

    init {
        // Inflating without attaching and then calling addView makes the inflated root a child of
        // this view, which bind then wraps.
        binding = LayoutInflater.from(context)
            .inflate(R.layout.item_custom_up_next_tile_item, this, false)
            .also(::addView)
            .let(UpNextTileBinding::bind)
    }

    fun resolveDimen(@DimenRes dimen: Int): Int {
        return DimenUtils.resolve(context, dimen)
    }
}
