/*
 * Carries a play API result together with a selected stream and a selected URL.
 */
package app.playback.model

import au.com.velsarex.network.model.PlayResultsApiModel
import au.com.velsarex.network.model.PlayStream

data class PlayResultsWrapper(
    val selectedUrl: String,
    val selectedStream: PlayStream,
    val playResult: PlayResultsApiModel
)
