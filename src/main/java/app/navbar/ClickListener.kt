/*
 * Routes a click by kind: kind 0 passes the NavigationItem argument to the NavBarAdapter's
 * listener, and any other kind passes the audio option of an AudioOptionState to its
 * AudioOptionViewHolder.
 */
package app.navbar

import android.view.View

import app.ui.home.NavigationItem

import app.audio.AudioOptionState

import app.audio.AudioOptionViewHolder

class ClickListener(
    private val kind: Int,
    private val owner: Any,
    private val argument: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                with(owner as NavBarAdapter) {
                    val navItem = argument as NavigationItem
                    // With no listener set the click is dropped.
                    listener?.onItemSelected(navItem)
                }
            }
            else -> {
                val viewHolder = owner as AudioOptionViewHolder
                val audioOptionState = argument as AudioOptionState
                viewHolder.onAudioOptionSelected(audioOptionState.audioOption)
            }
        }
    }
}
