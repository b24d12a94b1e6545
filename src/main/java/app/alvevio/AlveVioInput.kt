/*
 * Holds small values and checks that the key-moment markers use to place themselves and to react
 * to D-pad or touch input.
 */
package app.alvevio

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key

/**
 * Where a key-moment marker sits along the bar, in pixels, and whether it is the playing one.
 */
data class AlveVioPosition(val xPosition: Float, val id: Int, val isCurrentlyPlaying: Boolean)

/** D-pad keys as the key-moment markers read them. */
val KeyEvent.isUpKey: Boolean get() = key == Key.DirectionUp
/**
 * Each check compares only the Compose key, so it is true for both the press and the release of
 * that key.
 */
val KeyEvent.isLeftKey: Boolean get() = key == Key.DirectionLeft
val KeyEvent.isRightKey: Boolean get() = key == Key.DirectionRight

/** Whether the device has a touch screen; TV remotes press markers instead. */
val Context.isTouchDevice: Boolean
    get() = packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
