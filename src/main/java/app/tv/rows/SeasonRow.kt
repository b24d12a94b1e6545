/*
 * Wraps one season/episode view model as a single-item adapter for a row. It also holds what the
 * row presenter needs to bind that row: the lifecycle owner, the season and episode adapters,
 * spacing values read from resources, and a scroll listener that writes back into the view model.
 */
package app.tv.rows

import androidx.leanback.widget.ObjectAdapter
import androidx.lifecycle.LifecycleOwner
import au.com.velsarex.ares.tv.R
import app.core.BaseApp as BaseApplication
import app.carousel.RowDataProvider
import app.home.SeasonEpisodeCategoryViewModel
import app.carousel.CarouselTileClickHandler
import app.carousel.ContentRefreshHandler

class SeasonRow(
    owner: LifecycleOwner,
    data: SeasonEpisodeCategoryViewModel,
    onButtonFocus: ContentRefreshHandler,
    onItemClick: CarouselTileClickHandler
) : ObjectAdapter(), RowDataProvider {

    val lifecycleOwner: LifecycleOwner = owner
    val data: SeasonEpisodeCategoryViewModel = data
    val seasonPresenter: SeasonAdapter = SeasonAdapter(onButtonFocus, onItemClick)
    val episodePresenter: EpisodeCarouselAdapter = EpisodeCarouselAdapter(onItemClick)
    val gridOffset: Int = BaseApplication.instance.resources
        .getDimensionPixelSize(R.dimen.episode_carousel_horizontal_grid_alignment_offset)
    val tileSpacing: Int = BaseApplication.instance.resources
        .getDimensionPixelSize(R.dimen.standard_carousel_tile_spacing)
    val scrollListener: ScrollPositionListener = ScrollPositionListener(this)

    /**
     * There is always exactly one item, the view model's season episodes, whatever position is
     * asked for.
     */
    override fun size(): Int = 1
    override fun getData(): Any = data
    override fun get(position: Int): Any? = data.seasonEpisodes
}
