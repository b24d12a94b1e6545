/*
 * Receives LiveData emissions and acts according to type. Type 0 forwards a Content into
 * GenreViewModel's contentLiveData. Any other type treats the value as a Result2 row list for a
 * CarouselPageFragment. Loading shows the progress bar. Success rebuilds one header presenter per
 * row model, installs a new InfiniteRowAdapter and restores the selection. Error shows a
 * full-screen error whose retry action is bound to the fragment.
 */
package app.genre2

import android.view.View
import androidx.lifecycle.Observer
import androidx.leanback.widget.HeaderItem
import app.carousel.CarouselPageFragment
import app.carousel.HeroTileRowPresenter
import app.carousel.SearchRowHeaderPresenter
import app.carousel.TrayRowHeaderPresenter
import app.carousel.ContinueRowHeaderPresenter
import app.carousel.WatchlistRowHeaderPresenter
import app.carousel.GenreRowHeaderPresenter
import app.carousel.SearchEntryRowHeaderPresenter
import app.carousel.RowRecycleHandler
import app.carousel.RetryAction
import app.carousel.CarouselTileClickForwarder
import app.carousel.ContentTileBinder
import app.carousel.CarouselLoopHandler
import app.carousel.CarouselRowPresenter
import app.carousel.InfiniteRowAdapter
import app.carousel.CarouselListRow
import app.home.CategoryViewModel
import app.home.SeasonEpisodeCategoryViewModel
import app.tv.rows.SeasonRow
import app.ui.home.ContentCarouselItem
import app.ui.home.HomeCarouselViewModel
import app.ui2.Result2
import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.carousel.tv.widgets.FullScreenError
import au.com.velsarex.network.model.home.Content
import app.model.CategoryType
import tv.tiles.HeroItem
import tv.tiles.SearchBarItem
import tv.tiles.SearchBarModel
import tv.tiles.SearchEntryViewModel

class CarouselStateObserver(
    private val target: Any,
    private val type: Int,
) : Observer<Any> {
    /**
     * The value is nullable, and the type 0 cast to Content? lets null through. In the other
     * branch, a null or non-Result2 value fails the cast below.
     */
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> (target as GenreViewModel).contentLiveData.value = value as Content?
            else -> {
                val fragment = target as CarouselPageFragment
                // Loading State
                val currentUserModel: Result2<List<Any>> = value as Result2<List<Any>>

                // Loading is matched by equality and the other states by type check; a state
                // matching none of them leaves the views unchanged.
                if (currentUserModel == Result2.Loading) {
                    fragment.binding.carousel.carouselProgressBar.visibility = View.VISIBLE
                    fragment.binding.layoutError.visibility = View.GONE
                } else if (currentUserModel is Result2.Success) {
                    fragment.binding.carousel.carouselProgressBar.visibility = View.GONE
                    fragment.binding.layoutError.visibility = View.GONE
                    // With no carousel fragment, Success only hides the progress bar and the error
                    // layout.
                    fragment.carouselFragment?.let { cf ->
                        cf.rows = currentUserModel.data
                        // rowItems is rebuilt from scratch, so position i in rowItems matches row
                        // i and the header id i.
                        cf.rowItems.clear()
                        // A row of any type not handled below throws IllegalArgumentException,
                        // which aborts the rebuild before the adapter is replaced.
                        cf.rows?.forEachIndexed { i, row ->
                            cf.rowItems.add(
                                when (row) {
                                    is SeasonEpisodeCategoryViewModel -> {
                                        SearchRowHeaderPresenter(
                                            HeaderItem(i.toLong(), ""),
                                            SeasonRow(
                                                cf.viewLifecycleOwner,
                                                row,
                                                cf::onContentClicked,
                                                cf::onContentFocused
                                            )
                                        )
                                    }

                                    is CategoryViewModel -> {
                                        // Column count is row width divided by item width; only
                                        // the createRowPresenter branches receive it.
                                        val cols = cf.rowWidth.value / cf.itemWidth.value
                                        // Each category row gets its own RowRecycleHandler, shared
                                        // only with that row's presenter.
                                        val recycleHandler = RowRecycleHandler(cf)
                                        when (row.categoryType) {
                                            // Featured rows pass 1 and the empty-row factory,
                                            // whereas WATCHLIST below passes 10 and the binding
                                            // factory.
                                            CategoryType.FEATURED_CAROUSEL -> HeroTileRowPresenter(
                                                HeaderItem(i.toLong(), ""),
                                                CarouselRowPresenter(
                                                    cf.viewLifecycleOwner,
                                                    1,
                                                    row,
                                                    cf.emptyRowFactory.value,
                                                    recycleHandler
                                                )
                                            )

                                            // HERO rows are built by the fragment itself from the
                                            // row and its index.
                                            CategoryType.HERO -> cf.createFocusPresenter(row, i.toLong())
                                            CategoryType.WATCHLIST -> WatchlistRowHeaderPresenter(
                                                HeaderItem(i.toLong(), ""),
                                                CarouselRowPresenter(
                                                    cf.viewLifecycleOwner,
                                                    10,
                                                    row,
                                                    cf.bindingFactory.value,
                                                    recycleHandler
                                                )
                                            )

                                            // These four types take the same path as the else
                                            // branch.
                                            CategoryType.FEATURED_LANDSCAPE_CAROUSEL,
                                            CategoryType.SIMPLE_CAROUSEL,
                                            CategoryType.FEATURED_PORTRAIT_CAROUSEL,
                                            CategoryType.FEATURED_ROUND_CAROUSEL -> {
                                                cf.createRowPresenter(row, i, cols, recycleHandler)
                                            }

                                            CategoryType.CAROUSEL_SERIES -> {
                                                // This is the only category branch whose header
                                                // carries row.title; the others use an empty title.
                                                GenreRowHeaderPresenter(
                                                    HeaderItem(i.toLong(), row.title),
                                                    CarouselListRow(
                                                        cf.viewLifecycleOwner,
                                                        row,
                                                        CarouselTileClickForwarder(cf),
                                                        ContentTileBinder(cf),
                                                        CarouselLoopHandler(cf),
                                                        cf.onRetry
                                                    )
                                                )
                                            }

                                            else -> {
                                                cf.createRowPresenter(row, i, cols, recycleHandler)
                                            }
                                        }
                                    }

                                    is HomeCarouselViewModel -> {
                                        // The header title comes from the navigation barrel string
                                        // resource rather than from the row.
                                        TrayRowHeaderPresenter(
                                            HeaderItem(
                                                i.toLong(),
                                                cf.getString(au.com.velsarex.ares.tv.R.string.navigation_barrel_title)
                                            ),
                                            ContentCarouselItem(row, value = cf.navigationPresenter.value)
                                        )
                                    }

                                    is SearchEntryViewModel -> {
                                        SearchEntryRowHeaderPresenter(
                                            HeaderItem(i.toLong(), ""),
                                            HeroItem(row, cf.heroPresenter.value)
                                        )
                                    }

                                    is SearchBarModel -> {
                                        ContinueRowHeaderPresenter(
                                            HeaderItem(i.toLong(), ""),
                                            SearchBarItem(row, cf.searchBarPresenter.value)
                                        )
                                    }

                                    else -> throw IllegalArgumentException("Unknown item type $row")
                                }
                            )
                        }
                        // A new adapter is created on every Success, wrapping the rebuilt rowItems
                        // with the fragment's endlessBehaviour.
                        cf.rowAdapter = InfiniteRowAdapter(
                            cf.rowItems,
                            cf.endlessBehaviour
                        )

                        // Select the saved row, or the first one.
                        if (!cf.rows.isNullOrEmpty()) {
                            // A negative saved position, such as the -1 set by SubGenreFragment's
                            // tile handler, selects the centred start index. Otherwise the offset
                            // is added: start 100 with saved 3 selects 103, and only this path
                            // requests focus.
                            if (cf.rowState.selectedPosition < 0) {
                                cf.moveSelection(cf.centeredStartIndex)
                            } else {
                                cf.moveSelection(cf.centeredStartIndex + cf.rowState.selectedPosition)
                                cf.view?.requestFocus()
                            }
                        }
                    }
                } else if (currentUserModel is Result2.Error) {
                    fragment.binding.carousel.carouselProgressBar.visibility = View.GONE
                    // The error view is filled with the invalid-response message and a retry
                    // button whose action is built from the fragment.
                    FullScreenError.show2(
                        view = fragment.binding.layoutError,
                        message = fragment.getString(R.string.error_invalid_response),
                        buttonText = fragment.getString(R.string.retry),
                        onRetry = RetryAction(fragment)
                    )
                }
            }
        }
    }
}
