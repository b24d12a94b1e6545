/*
 * Pairs a seasons list with an episodes list, compared by value.
 */
package app.home

import au.com.velsarex.network.model.home.Content

data class SeasonEpisode(val seasons: List<Content>, val episodes: List<Content>)
