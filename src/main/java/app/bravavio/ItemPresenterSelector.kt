/*
 * Maps each carousel row object to a row presenter by the object's runtime type. The cases are
 * tested in order and the first match wins. Each presenter is created lazily on first use and then
 * reused for every later row of that type.
 */
package app.bravavio

import androidx.leanback.widget.Presenter
import app.carousel.CarouselListRow
import app.carousel.ContinueRowHeaderPresenter
import app.carousel.GenreRowHeaderPresenter
import app.carousel.SearchRowHeaderPresenter
import app.carousel.TrayRowHeaderPresenter
import app.carousel2.CarouselIndicatorPresenter
import app.carousel2.DoubleDoubleRowPresenter
import app.carousel2.GenrePresenter
import app.carousel2.GridPresenter
import app.tv.rows.SeasonRowPresenter
import selection.PresenterPicker
import tv.tiles.SearchBarPresenter

/**
 * Picks the row presenter for each row of the carousel by the row's kind; one presenter of each
 * kind serves all rows of that kind, so their row views are recycled together.
 */
class ItemPresenterSelector : PresenterPicker() {

    /**
     * lazy is synchronized by default, so even concurrent first calls create only one instance of
     * each presenter.
     */
    private val doubleDouble by lazy { DoubleDoubleRowPresenter() }
    private val genre by lazy { GenrePresenter() }
    private val searchBar by lazy { SearchBarPresenter() }
    private val season by lazy { SeasonRowPresenter() }
    private val grid by lazy { GridPresenter() }
    /**
     * The fallback for any row that matches none of the type cases, including a null item.
     */
    private val standard by lazy { CarouselIndicatorPresenter() }

    /**
     * Double-double rows are the ones built on a CarouselRowAdapter, genre and search-bar rows get
     * their own presenters, the season row its season and episode layout, the navigation tray a
     * plain grid; every other row is a standard carousel row with its swipe indicator.
     */
    override fun getPresenter(item: Any?): Presenter = when (item) {
        is CarouselListRow -> doubleDouble
        is GenreRowHeaderPresenter -> genre
        is SearchRowHeaderPresenter -> searchBar
        is ContinueRowHeaderPresenter -> season
        is TrayRowHeaderPresenter -> grid
        else -> standard
    }
}
