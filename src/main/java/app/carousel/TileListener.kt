/*
 * Callbacks go from rows up to their page: selection passes the row as Any, and a click carries a
 * Parcelable tile and a nullable surprise-me flag.
 */
package app.carousel

import android.os.Parcelable
import au.com.velsarex.network.model.home.Content

/**
 * What the carousel rows tell the page that holds them: the selected row, and the tile that was
 * chosen or focused (the page shows it in its background and focused-tile area).
 */
interface TileListener {
    fun onRowSelected(row: Any)
    fun onTileClicked(tile: Parcelable, surpriseMeEnabled: Boolean?)
    fun onTileFocused(button: Content)
}
