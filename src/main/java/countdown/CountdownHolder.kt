package countdown

import app.playback2.CountdownTimer

/**
 * Holds the tracker that the player's UI events (focus, tray choices) go to, while one is set.
 */
interface CountdownHolder {
    val tracker: CountdownTimer?
}
