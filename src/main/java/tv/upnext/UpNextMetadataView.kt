/*
 * ConstraintLayout for up-next metadata that can only be built with the player activity. On
 * construction it inflates TileTextBinding into itself and exposes the binding.
 */
package tv.upnext

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.upnextbinding.TileTextBinding
import au.com.velsarex.ares.tv.player.BingeVideoPlayerActivity

/**
 * Up next metadata view.
 */
class UpNextMetadataView(context: BingeVideoPlayerActivity) :
    ConstraintLayout(context, null, 0) {

    val binding: TileTextBinding =
        TileTextBinding.inflate(LayoutInflater.from(context), this, true)
}
