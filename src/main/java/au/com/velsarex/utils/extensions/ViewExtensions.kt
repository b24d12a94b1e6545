/*
 * View helpers for reaching a PlayerView's control view and for detaching a view on a condition.
 */
package au.com.velsarex.utils.extensions

import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import player.ui.DefaultContentViewHolderFactory

/** The player view's own playback controls, or null when it has none. */
fun PlayerView.controlView(): PlayerControlView? = DefaultContentViewHolderFactory.getControlView(this)

/** Takes the view out of its parent when [predicate] holds. */
fun View.removeFromParentIf(predicate: () -> Boolean) {
    // Does nothing when the predicate is false or the parent is missing or not a ViewGroup.
    if (predicate()) (parent as? ViewGroup)?.removeView(this)
}
