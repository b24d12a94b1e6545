/*
 * Tests a KeyEvent's action or key code: each D-pad direction, back, and confirm (Enter or D-pad
 * centre), plus any of the four directions. The key tests read only the code, so both down and up
 * events match unless isActionDown is also checked.
 */
package input

import android.view.KeyEvent

// Key tests the player trays read their D-pad and back keys with.

val KeyEvent.isActionDown: Boolean get() = action == KeyEvent.ACTION_DOWN

val KeyEvent.isBackKey: Boolean get() = keyCode == KeyEvent.KEYCODE_BACK

val KeyEvent.isUpKey: Boolean get() = keyCode == KeyEvent.KEYCODE_DPAD_UP

val KeyEvent.isDownKey: Boolean get() = keyCode == KeyEvent.KEYCODE_DPAD_DOWN

val KeyEvent.isLeftKey: Boolean get() = keyCode == KeyEvent.KEYCODE_DPAD_LEFT

val KeyEvent.isRightKey: Boolean get() = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT

/** Enter and the D-pad centre both confirm. */
val KeyEvent.isEnterKey: Boolean get() = keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER

val KeyEvent.isDirectionalKey: Boolean get() = isUpKey || isDownKey || isLeftKey || isRightKey
