/*
 * Opens screens for content: a possibly null clicked tile, a genre, or a sub-genre under a genre
 * and type.
 */
package navigator

import au.com.velsarex.network.model.home.Content

/** The navigator role that opens what a content tile's click-through names. */
interface ContentNavigator {
    fun handleContentClick(content: Content?)

    fun showGenreScreen(content: Content)

    fun showGenreContent(genre: String, genreType: String, subGenre: Content)
}
