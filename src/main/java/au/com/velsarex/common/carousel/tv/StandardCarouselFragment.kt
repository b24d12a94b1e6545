/*
 * Turns a loaded list of row models into Leanback ListRows, each drawn by a presenter picked from
 * its model type, and serves them through an adapter that repeats the rows up to Int.MAX_VALUE
 * positions while isInfinite is set. Row positions are raw positions, reduced modulo rowItems.size
 * wherever a row is looked up, and centeredStartIndex starts the selection mid-range so either
 * direction can scroll. rowSelectionListener follows the rows grid and the focused row's inner
 * grid, writes the row's header id into the activity-scoped SelectedPositionState and reports rows
 * and items to the parent fragment, which must implement TileListener.
 */
package au.com.velsarex.common.carousel.tv

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import app.carousel.CarouselTileClickHandler
import app.carousel.ContentRefreshHandler
import app.carousel2.CarouselRowPresenter as TileRowPresenter
import app.home.SeasonEpisodeCategoryViewModel
import app.tv.rows.SeasonRow
import app.tv.rows.SeasonRowPresenter
import app.ui.home.ContentCarouselItem
import app.ui.home.HomeCarouselViewModel
import app.ui2.Result2
import au.com.velsarex.common.carousel.tv.widgets.FullScreenError
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import au.com.velsarex.network.model.home.Content
import app.carousel.CarouselRowPresenter
import app.carousel.CarouselTileAdapter
import app.carousel.RowDataProvider
import app.carousel.DetailsRowHeaderPresenter
import app.carousel.TileListener
import app.carousel.RowRecycleHandler
import tv.tiles.SearchBarPresenter
import app.carousel.SelectedPositionState
import app.carousel.TileRow
import app.model.CategoryType
import app.core.BaseApp
import app.carousel.CarouselTileAdapter as ContentClickPresenter
import app.details.DetailsAdapter as ContentDetailsPresenter
import app.home.CategoryViewModel
import app.lifecycle.LifecycleRowSupportFragment
import app.bravavio.ItemListAdapter
import app.ui.home.NavigationCarouselPresenter
import app.carousel.tile.SeasonTileAdapter
import tv.tiles.HeroPresenter
import app.carousel.HeroTileRowPresenter

@SuppressLint("RestrictedApi")
class StandardCarouselFragment : LifecycleRowSupportFragment() {

    /** The row models the carousel shows, one row each. */
    var rows: List<Any> = emptyList()

    /** The raw position of the selected row. */
    val currentIndex get() = selectedPosition

    /**
     * Scoped to the activity, so the stored row outlives this fragment's view; setRows adds the
     * stored value to centeredStartIndex to restore the selection, and the first read needs the
     * fragment attached.
     */
    val rowState by lazy {
        ViewModelProvider(requireActivity(), defaultViewModelProviderFactory)
            .get(SelectedPositionState::class.java)
    }

    var onContentClicked: ((Content) -> Unit)? = null
    var onContentSelected: ((Content) -> Unit)? = null
    var onContentFocused: ((Content) -> Unit)? = null
    /**
     * Called after the error view hides itself when its retry action is clicked; left null, retry
     * only hides the error.
     */
    var onRetry: (() -> Unit)? = null
    lateinit var tileClickCallback: (Content) -> Unit

    /**
     * Screen width in pixels; setRows divides it by itemWidth to get the tiles per row, e.g. 1920
     * / 300 = 6 with integer division.
     */
    val rowWidth = lazy { resources.displayMetrics.widthPixels }
    val itemWidth = lazy {
        resources.getDimensionPixelSize(au.com.velsarex.ares.tv.R.dimen.standard_carousel_image_width)
    }

    /**
     * One ListRow per row model, in rows order with header id equal to its index; every raw
     * position is taken modulo its size, so it must be non-empty before any lookup.
     */
    val rowItems = ArrayList<ListRow>()
    /**
     * Inner grid of the focused row that rowSelectionListener is registered on, kept so the
     * listener can be removed when focus moves to another row.
     */
    private var currentRowGrid: HorizontalGridView? = null

    /** Selected row data kept while the view isn't ready. */
    private var pendingData: Any? = null

    /** Selected item kept while the view isn't ready. */
    private var pendingParcelable: Parcelable? = null

    /**
     * Shared by every standard row built through createRowPresenter.
     */
    private val contentPresenter by lazy {
        CarouselTileAdapter(
            TileClickCallback(this)
        )
    }

    /**
     * One listener serves both the rows grid and the focused row's inner grid and tells them apart
     * by parent.
     */
    private val rowSelectionListener = object : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(
            parent: RecyclerView,
            holder: RecyclerView.ViewHolder?,
            position: Int,
            subposition: Int
        ) {
            // Events from the rows grid are row changes; any other grid reports an item change inside
            // the current row, whose row index is selectedPosition.
            if (parent == verticalGridView) {
                // Stays null when there are no rows, and notifyRowItemSelected then reports
                // nothing.
                var dataHolder: ListRow? = null
                if (rowItems.isNotEmpty()) {
                    // With 5 rows, raw position 1073741822 gives 1073741822 % 5 = 2, the third
                    // row.
                    dataHolder = rowItems[position % rowItems.size]
                    if (rowState.selectedPosition != dataHolder.headerItem.id.toInt()) {
                        rowState.selectedPosition = dataHolder.headerItem.id.toInt()
                    }

                    // The cast needs every row adapter to implement RowDataProvider; null data
                    // returns here, before the inner grid of that row is hooked up.
                    val row = (dataHolder.adapter as RowDataProvider).getData() ?: return
                    if (isViewReady) {
                        carouselCallback.onRowSelected(row)
                    } else {
                        pendingData = row
                    }
                }

                // The listener moves from the old row's grid to the new one, so only item changes
                // in the focused row are reported.
                findRowContentView(holder, position)?.let { rowGrid ->
                    currentRowGrid?.let { oldGrid ->
                        oldGrid.removeOnChildViewHolderSelectedListener(this)
                    }

                    // Removed first so the listener is never registered twice
                    rowGrid.removeOnChildViewHolderSelectedListener(this)
                    rowGrid.addOnChildViewHolderSelectedListener(this)
                    currentRowGrid = rowGrid
                    // Reports the item already selected in the newly focused row, without waiting
                    // for a horizontal move.
                    notifyRowItemSelected(dataHolder, rowGrid.selectedPosition)
                }
            } else if (rowItems.isNotEmpty()) {
                // Here position is the item inside the row and the rows grid's selectedPosition
                // gives the row.
                notifyRowItemSelected(rowItems[selectedPosition % rowItems.size], position)
            }
        }
    }

    private val adapterFactory by lazy { ContentClickPresenter(ContentClickCallback(this)) }

    val bindingFactory = lazy {
        SeasonTileAdapter(
            ContentDetailsHandler(this),
            TileClickDispatcher(this)
        )
    }

    /**
     * The same instance is returned for search entry rows and listed in getPresenters.
     */
    val searchBarPresenter = lazy {
        SearchBarPresenter()
    }

    val heroPresenter = lazy {
        HeroPresenter()
    }

    /**
     * Tile presenter for the hero rows built in setRows.
     */
    val emptyRowFactory = lazy {
        HeroTileRowPresenter()
    }

    val navigationPresenter = lazy {
        NavigationCarouselPresenter(ContentPlaybackHandler(this), ContentSecondaryCallback(this))
    }

    private var isViewReady: Boolean = true

    /**
     * Reads the row's ItemListAdapter items and wraps position by their count; rows with another
     * adapter, no items or a negative position report nothing, and only Parcelable items reach
     * onTileClicked.
     */
    fun notifyRowItemSelected(dataHolder: ListRow?, position: Int) {
        var row: List<Any?>? =
            (dataHolder?.adapter as? ItemListAdapter<*>)?.items
        if (row.isNullOrEmpty() || position < 0) {
            return
        }

        // With 4 items, position 9 picks item 9 % 4 = 1.
        val item = row[position % row.size]

        (item as? Parcelable)?.let {
            if (isViewReady) {
                carouselCallback.onTileClicked(it, null)
            } else {
                pendingParcelable = it
            }
        }
    }

    /**
     * Moves the hero row's tiles by offset only when the selected row is a hero category and its
     * grid reports Int.MAX_VALUE items; e.g. offset 1 from tile 10 selects 11.
     */
    fun scrollHeroRow(offset: Int) {
        (currentItem as? CategoryViewModel)?.categoryType?.let {
            if (it == CategoryType.HERO) {
                // A null holder leaves only the rows grid lookup by position.
                findRowContentView(null, selectedPosition)?.let { grid ->
                    if (grid.adapter?.itemCount == Int.MAX_VALUE) {
                        grid.selectedPosition = grid.selectedPosition + offset
                    }
                }
            }
        }
    }

    /**
     * Moves the selected row by one raw position, storing it in the view model before it is
     * selected.
     */
    internal fun moveSelection(isLoopingRight: Boolean) {
        var rawPosition = selectedPosition

        // Right steps to the lower raw position, left to the higher. At the ends it jumps back
        // mid-range yet keeps the row a plain step would give: with isInfinite and 5 rows, left
        // from Integer.MAX_VALUE - 2 (row 0) gives 1073741820 + 2147483647 % 5 - 1 = 1073741821
        // (row 1), and right from 1 gives 1073741820 (row 0).
        rawPosition = if (rawPosition == 1 && isLoopingRight) {
            centeredStartIndex
        } else if (rawPosition == Integer.MAX_VALUE - 2 && !isLoopingRight) {
            rawPosition = centeredStartIndex
            ((rawPosition) + Int.MAX_VALUE % rowItems.size) - 1
        } else if (isLoopingRight) {
            rawPosition - 1
        } else {
            rawPosition + 1
        }

        // Stored before the selection changes; the row listener overwrites it with the row's
        // header id when the rows grid reports the new row.
        rowState.selectedPosition = rawPosition

        setSelectedPosition(rawPosition)
    }

    /**
     * Returns the horizontal grid inside a row, or null when no lookup finds one, e.g. when the
     * row at position isn't attached.
     */
    fun findRowContentView(
        holder: RecyclerView.ViewHolder?,
        position: Int
    ): HorizontalGridView? {
        // Tries the holder at position in the rows grid first, then the presenter of the given holder, and
        // last a view lookup of row_content inside the holder's item view.
        val contentView =
            (verticalGridView?.findViewHolderForAdapterPosition(position) as ItemBridgeAdapter.ViewHolder?)?.let { rowHolder ->
                (rowHolder.presenter as RowPresenter).getRowViewHolder(rowHolder.viewHolder).let {
                    ((it as? ListRowPresenter.ViewHolder))?.gridView
                }
            } ?: ((holder as? ItemBridgeAdapter.ViewHolder)?.presenter as? RowPresenter)
                ?.let { presenter ->
                    presenter.getRowViewHolder((holder as ItemBridgeAdapter.ViewHolder).viewHolder).let {
                        (it as? ListRowPresenter.ViewHolder)?.gridView
                    }
                }?:
                holder?.let { createdView ->
                createdView.itemView?.findViewById<HorizontalGridView>(au.com.velsarex.ares.tv.R.id.row_content)
            }

        return contentView
    }

    /**
     * The cast throws when the parent fragment is missing or doesn't implement TileListener.
     */
    val carouselCallback
        get() = parentFragment as TileListener

    /** Data of the selected row, or null when there is none. */
    val currentItem: Any?
        get() {
            // Null when there are no rows or no row is selected (selectedPosition below zero).
            if (rowItems.size != 0 && selectedPosition >= 0) {
                // Same wrap as the listener; the adapter must implement RowDataProvider.
                return (rowItems[selectedPosition % rowItems.size].adapter as RowDataProvider).getData()
            }
            return null
        }

    fun createFocusPresenter(
        category: CategoryViewModel,
        id: Long
    ): DetailsRowHeaderPresenter {
        // A details-style row headed by id and the category title, its items presented through
        // adapterFactory.
        return DetailsRowHeaderPresenter(
            HeaderItem(id, category.categoryTitle),
            ContentDetailsPresenter(viewLifecycleOwner, category, adapterFactory)
        )
    }

    /**
     * Largest multiple of the row count at or below 0x3FFFFFFF when infinite, so it maps to row 0
     * with room to scroll both ways; 0 otherwise. With 5 rows it is 1073741820; empty rowItems
     * makes the modulo throw ArithmeticException.
     */
    val centeredStartIndex get() = (if (isInfinite) 0x3FFFFFFF else 0).let { it - it % rowItems.size }

    fun createRowPresenter(
        category: CategoryViewModel,
        id: Int,
        position: Int,
        callback: RowRecycleHandler?
    ): TileRow {
        // setRows passes the tiles that fit across the screen as position; a null callback falls
        // back to a new RowRecycleHandler.
        return TileRow(
            HeaderItem(id.toLong(), category.categoryTitle),
            CarouselRowPresenter(viewLifecycleOwner, position, category, contentPresenter, callback ?: RowRecycleHandler(this))
        )
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) {
        super.onViewCreated(view, bundle)
        val rowsView = verticalGridView
        rowsView.itemAnimator = null
        // Rows scrolled off screen aren't cached, so they bind again when they return.
        rowsView.setItemViewCacheSize(0)
        // Rows align to the grid's low edge at a fixed pixel offset instead of a percentage of the
        // window.
        rowsView.windowAlignment = BaseGridView.WINDOW_ALIGN_LOW_EDGE
        rowsView.windowAlignmentOffsetPercent = BaseGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED
        rowsView.itemAlignmentOffset =
            BaseApp.instance.resources.getDimensionPixelSize(au.com.velsarex.ares.tv.R.dimen.standard_carousel_vertical_grid_alignment_offset)
        rowsView.itemAlignmentOffsetPercent = BaseGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED
        // Removing first keeps the listener from being registered twice.
        rowSelectionListener.let { listener ->
            rowsView.removeOnChildViewHolderSelectedListener(listener)
            rowsView.addOnChildViewHolderSelectedListener(listener)
        }
    }

    /**
     * Read by LoopingRows.size and centeredStartIndex, so it should be set before setRows picks
     * the starting row.
     */
    var isInfinite = true

    /** The row presenters: season rows, the search entry row and the carousel rows. */
    private val rowPresenterSelector = object : PresenterSelector() {
        val carouselRows = TileRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE)
        val seasonRows = SeasonRowPresenter()

        // Chooses by the row's adapter type; anything that isn't a season or search entry row uses
        // the carousel presenter.
        override fun getPresenter(item: Any?): Presenter = when ((item as? ListRow)?.adapter) {
            is SeasonRow -> seasonRows
            is SingleRowAdapter -> searchBarPresenter.value
            else -> carouselRows
        }

        // Lists every presenter getPresenter can return.
        override fun getPresenters(): Array<Presenter> = arrayOf(carouselRows, seasonRows, searchBarPresenter.value)
    }

    /** A row of one item, its row model: the search entry row. */
    private class SingleRowAdapter(private val data: Any) : ObjectAdapter(), RowDataProvider {
        override fun size() = 1
        override fun get(position: Int) = data
        override fun getData() = data
    }

    /** The rows, repeated without end while the carousel is infinite. */
    private inner class LoopingRows : ObjectAdapter(rowPresenterSelector) {
        /**
         * Empty and infinite gives size 0, so get is never reached with a zero divisor; finite
         * gives one position per row.
         */
        override fun size() = if (isInfinite && rowItems.isNotEmpty()) Int.MAX_VALUE else rowItems.size
        override fun get(position: Int) = rowItems[position % rowItems.size]
    }

    /**
     * Shows the page's rows: on success a row for each row model (the hero, standard, season,
     * navigation and search rows), selecting the saved row or the first; a failed load shows the
     * page's error with its retry, and the page's progress bar shows while the rows load.
     */
    fun setRows(result: Result2<List<Any>>) {
        // Both views are looked up in the parent fragment's view; when missing, their updates are
        // skipped.
        val error = parentFragment?.view?.findViewById<FullScreenError>(au.com.velsarex.ares.tv.R.id.layout_error)
        parentFragment?.view?.findViewById<View>(au.com.velsarex.ares.tv.R.id.carousel_progress_bar)?.visibility =
            if (result == Result2.Loading) View.VISIBLE else View.GONE
        when (result) {
            is Result2.Success -> {
                error?.visibility = View.GONE
                rows = result.data
                rowItems.clear()
                // All standard rows share this tile count; hero rows pass 1 in its place.
                val cols = rowWidth.value / itemWidth.value
                rows.forEachIndexed { i, row ->
                    rowItems += when (row) {
                        is SeasonEpisodeCategoryViewModel -> ListRow(
                            HeaderItem(i.toLong(), row.episodesTitle),
                            SeasonRow(viewLifecycleOwner, row, ContentRefreshHandler(this), CarouselTileClickHandler(this))
                        )
                        is CategoryViewModel -> if (row.categoryType == CategoryType.HERO) {
                            // Hero rows get an empty header title and the emptyRowFactory
                            // presenter.
                            TileRow(
                                HeaderItem(i.toLong(), ""),
                                CarouselRowPresenter(viewLifecycleOwner, 1, row, emptyRowFactory.value, RowRecycleHandler(this))
                            )
                        } else {
                            createRowPresenter(row, i, cols, RowRecycleHandler(this))
                        }
                        is HomeCarouselViewModel -> ListRow(
                            HeaderItem(i.toLong(), getString(au.com.velsarex.ares.tv.R.string.navigation_barrel_title)),
                            ContentCarouselItem(row, navigationPresenter.value)
                        )
                        else -> ListRow(HeaderItem(i.toLong(), ""), SingleRowAdapter(row))
                    }
                }
                // A new adapter over the rebuilt rowItems replaces the old one.
                adapter = LoopingRows()
                if (rowItems.isNotEmpty()) {
                    // Restores the stored row mid-range: with 5 rows and stored row 2, 1073741820
                    // + 2 = 1073741822; a negative stored value counts as 0.
                    setSelectedPosition(centeredStartIndex + rowState.selectedPosition.coerceAtLeast(0))
                }
            }
            is Result2.Error -> error?.showError(clickAction = { error.visibility = View.GONE; onRetry?.invoke() })
            Result2.Loading -> Unit
        }
    }

    fun updateHeight() {
        // requireContext throws when the fragment isn't attached; without layout params nothing
        // changes.
        view?.layoutParams?.height =
            requireContext().resources.getDimensionPixelSize(au.com.velsarex.ares.tv.R.dimen.standard_carousel_height_with_double)
    }
}
