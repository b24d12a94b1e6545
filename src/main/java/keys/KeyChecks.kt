/*
 * Groups the key codes the multi-view overlays act on, reusing input's key properties where they
 * exist. Like those properties, each test reads only the key code, not the action.
 */
package keys

import android.view.KeyEvent
import input.isBackKey
import input.isDownKey
import input.isUpKey

// Key tests the multi-view overlays read their keys with.

fun KeyEvent.isUp(): Boolean = isUpKey

fun KeyEvent.isUpOrDown(): Boolean = isUpKey || isDownKey

fun KeyEvent.isGuideOrBack(): Boolean = isBackKey || keyCode == KeyEvent.KEYCODE_GUIDE

fun KeyEvent.isHome(): Boolean = keyCode == KeyEvent.KEYCODE_HOME

fun KeyEvent.isRewind(): Boolean = keyCode == KeyEvent.KEYCODE_MEDIA_REWIND

fun KeyEvent.isPlayPauseFastForward(): Boolean =
    keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
