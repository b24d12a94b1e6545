/*
 * Forwards any click to the DalveNoView's continue callback, and does nothing when no callback is
 * set.
 */
package app.dalveno

import android.view.View
import au.com.velsarex.player.tv.playback.dalveno.DalveNoView

class DalveNoClickListener(val dalveNoView: DalveNoView) : View.OnClickListener {
    override fun onClick(v: View) {
        dalveNoView.onContinueListener?.invoke()
    }
}
