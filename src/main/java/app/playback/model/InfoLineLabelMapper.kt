package app.playback.model

import au.com.velsarex.network.model.home.InfoLine

/**
 * Prefixes the info value with "imdb" for IMDB lines, otherwise returns the value or an empty string
 */
object InfoLineLabelMapper : (InfoLine) -> String by { item: InfoLine ->
    if (item.type == "imdb") "imdb ${item.value}" else item.value.orEmpty()
}
