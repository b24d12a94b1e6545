/*
 * Tests only the key code, so the down and up events of the same key both match.
 */
package app.input

import android.view.KeyEvent

object KeyEventUtils {
    /** A key that moves playback forward: fast-forward or D-pad right. */
    fun isForwardKey(keyEvent: KeyEvent): Boolean =
        keyEvent.keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
}
