package input

import android.view.KeyEvent

/** Key tests the player trays read their D-pad and back keys with. */
fun KeyEvent.isActionDown(): Boolean = action == KeyEvent.ACTION_DOWN

fun KeyEvent.isBackKey(): Boolean = keyCode == KeyEvent.KEYCODE_BACK

fun KeyEvent.isUpKey(): Boolean = keyCode == KeyEvent.KEYCODE_DPAD_UP

fun KeyEvent.isDownKey(): Boolean = keyCode == KeyEvent.KEYCODE_DPAD_DOWN

fun KeyEvent.isLeftKey(): Boolean = keyCode == KeyEvent.KEYCODE_DPAD_LEFT

fun KeyEvent.isRightKey(): Boolean = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT

/** Enter and the D-pad centre both confirm. */
fun KeyEvent.isEnterKey(): Boolean = keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER

fun KeyEvent.isDirectionalKey(): Boolean = isUpKey() || isDownKey() || isLeftKey() || isRightKey()
