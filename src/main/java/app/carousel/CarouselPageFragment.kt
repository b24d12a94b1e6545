/*
 * Hosts a child carousel fragment and connects it to a view model and a background view. The
 * carousel's click, focus and select events are forwarded to overridable callbacks, and tile
 * events are turned into ItemTransition values on the view model's loadState. Rows, focusedItem
 * and loadState are observed for the view's lifetime and drive both the carousel and the
 * background. While the page is resumed and a category row is focused, a timer advances the hero
 * row, and key navigation restarts that timer. handleKeyEvent handles hero button presses,
 * including toggling the watchlist in place, and moves focus between the search barrel and the
 * carousel.
 */
package app.carousel

import app.bravavio.ItemListAdapter
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.ListRow
import androidx.lifecycle.LiveData
import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.carousel.tv.StandardCarouselFragment
import au.com.velsarex.common.carousel.tv.databinding.MergeCarouselPageBinding
import au.com.velsarex.network.model.home.Button
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import app.core.BaseApp
import app.core.BaseLayoutFragment
import app.core.ItemTransition
import input.isActionDown
import input.isDownKey
import input.isDirectionalKey as isDpadDirection
import input.isEnterKey as isEnterOrDirectionCenter
import app.model.ButtonType
import app.model.CategoryType
import app.model.ClickThroughType
import app.ui.home.NavigationItem
import app.ui2.Result2
import app.genre2.CarouselLayoutObserver
import tv.tiles.SearchEntryViewModel
import app.model.MediaContent
import app.ui2.QueryParams
import app.ui2.TextStyles.disposeIfActive
import app.ui2.TextStyles.getOrNull as getItemOrNull
import app.home.CarouselAnalyticsViewModel
import app.home.CategoryViewModel
import app.home.SeasonEpisodeCategoryViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Generic carousel page fragment.
 */
abstract class CarouselPageFragment(layout: Int) :
    BaseLayoutFragment(layout), CarouselPage, TileListener {

    companion object {
        /**
         * Read once, when the companion object is first accessed, from the app resources; the
         * pixel size is converted to a float.
         */
        val standardCarouselTranslationY: Float = BaseApp.getInstance().resources
            .getDimensionPixelSize(R.dimen.standard_carousel_translation_y).toFloat()
    }

    protected abstract val viewModel: BaseHomeViewModel

    protected abstract val rowsLiveData: LiveData<Result2<List<Any>>>

    /**
     * Stays null until onViewCreated looks up the child fragment; every use goes through a safe
     * call.
     */
    var carouselFragment: StandardCarouselFragment? = null

    val searchEntryBarrel get() = binding.searchEntryBarrelItem

    var binding: MergeCarouselPageBinding by viewLifecycleAwareProperty()

    /**
     * Only read in this class: when true, pressing enter on a hero playback button also sends
     * carousel analytics for the item.
     */
    protected var trackingEnabled = false

    /**
     * Holds the single auto-scroll timer. scheduleRefresh replaces it and onPause disposes it.
     */
    internal var timerSubscription: Disposable? = null

    /**
     * Read only once, in onViewCreated, where it is captured into the retry action.
     */
    var onFocusCallback: (() -> Unit)? = null

    /**
     * Fills the screen placeholders of the search and carousel analytics queries.
     */
    var screenName = ""

    // Callbacks
    protected open val contentCallback: (Content) -> Unit = { }
    /**
     * Receives the focused tile, while contentCallback receives clicked tiles and the background's
     * watch action.
     */
    protected open val tileCallback: (Content) -> Unit = { }
    /**
     * Called for any navigation item selected in the carousel, and with SEARCH when enter is
     * pressed in the search barrel.
     */
    protected open val searchCallback: (NavigationItem) -> Unit = { }

    open val isSearchAvailable: Boolean = false

    override val categories: List<String> = emptyList()

    override val type: ClickThroughType = ClickThroughType.UNKNOWN

    /**
     * Restarts the timer that onPause stopped, but only when the focused item is a category row.
     */
    override fun onResume() {
        super.onResume()
        if (currentCarouselRow != null) {
            scheduleRefresh()
        }
    }

    /**
     * The interval is both the initial delay and the period; with no focused category row it is 7
     * seconds. For example, with an interval of 10, the first scroll comes 10 s after the call and
     * then one comes every 10 s. Disposing the old timer first keeps one timer alive, so every
     * call restarts the countdown.
     */
    internal fun scheduleRefresh() {
        val refreshInterval = currentCarouselRow?.refreshInterval ?: 7L
        disposeIfActive(timerSubscription)
        timerSubscription =
            Observable.interval(refreshInterval, refreshInterval, TimeUnit.SECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { carouselFragment?.scrollHeroRow(1) }
    }

    /**
     * Stops the auto-scroll while the page is not in front.
     */
    override fun onPause() {
        super.onPause()
        disposeIfActive(timerSubscription)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = MergeCarouselPageBinding.bind(view)
        carouselFragment = childFragmentManager.findFragmentById(R.id.standard_carousel_fragment)
                as StandardCarouselFragment

        carouselFragment?.apply {
            onContentClicked = { contentCallback(it) }
            tileClickCallback = { contentCallback(it) }
            onContentFocused = { tileCallback(it) }
            // Matches the click-through title against navigation items, using an empty title when
            // there is none. A SEARCH match also sends the search click event with the source
            // "barrel-carousel"; any matched item then goes to searchCallback.
            onContentSelected = { content ->
                NavigationItem.findByTitle(content.contentData?.clickThrough?.title ?: "")?.let { navItem ->
                    if (navItem == NavigationItem.SEARCH) {
                        val screen = this@CarouselPageFragment.screenName
                        this@CarouselPageFragment.viewModel.run {
                            val searchTracking = getAnalyticsMapping()?.eventTracking?.searchTracking?.searchClick
                            if (searchTracking != null) {
                                // The tracking map is joined into one query string, placeholders
                                // are replaced in it, and it is parsed back into a map. No event
                                // is sent when the map has no "data.event.name" key.
                                val query = QueryParams.joinQueryMap(searchTracking)
                                    .replace("\${searchScreen}", screen)
                                    .replace("\${searchSource}", "barrel-carousel")
                                searchTracking["data.event.name"]?.let { name ->
                                    analyticsManager.trackAction(name, QueryParams.parseQueryMap(query))
                                }
                            }
                        }
                    }
                    searchCallback(navItem)
                }
            }
        }

        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed,
        // even if the fragment itself lives on.
        rowsLiveData.observe(viewLifecycleOwner) { carouselFragment?.setRows(it) }
        // Every focused-item change updates the background and, through currentCarouselRow, the
        // refresh interval and interaction flag.
        viewModel.focusedItem.observe(viewLifecycleOwner) { binding.carouselPageBackgroundView.setRow(it) }
        viewModel.focusedItem.observe(viewLifecycleOwner, CarouselLayoutObserver(this, 1))
        viewModel.loadState.observe(viewLifecycleOwner) {
            binding.carouselPageBackgroundView.applyTransition(it)
        }
        binding.carouselPageBackgroundView.setWatchCallback { content ->
            contentCallback(content)
        }
        // onRetry takes the callback held at view creation. A callback assigned later does not
        // reach the carousel until the view is recreated.
        // Retry loads the rows again, then runs that callback.
        carouselFragment?.onRetry = onFocusCallback.let { focus -> { viewModel.triggerRefresh(); focus?.invoke() } }
    }

    /**
     * Sets rowContents to the row's loaded content list, or to null when the row is not a
     * CategoryViewModel or has no value yet.
     */
    override fun onRowSelected(row: Any) {
        with(viewModel) {
            focusedItem.value = row
            rowContents = (row as? CategoryViewModel)?.contentLiveData?.value?.getValue() as List<Content>?
        }
    }

    /**
     * The old pair is the new content of the previous transition, so each transition runs from the
     * last shown item to the new one.
     */
    override fun onTileClicked(tile: Parcelable, surpriseMeEnabled: Boolean?) {
        with(viewModel) {
            if (tile is Content) {
                val pair = loadState.value?.oldAndNewContent
                // The pair is saved as surpriseMeContent below; the enter handling in
                // handleKeyEvent reads its item.
                val nextPair = Pair(tile, findNextContent(tile))
                loadState.value = ItemTransition(
                    pair, nextPair,
                    consumeKeyPressType(),
                    surpriseMeEnabled
                        ?: ((focusedItem.value as? CategoryViewModel)?.categoryType == CategoryType.HERO),
                    isSurpriseMeEnabled
                )
                surpriseMeContent = nextPair
            } else if (tile is NavigationItem) {
                val pair = loadState.value?.oldAndNewContent
                loadState.value = ItemTransition(pair, Pair(tile, null), consumeKeyPressType())
            }

            // Runs for every tile type, even when neither branch above matched.
            lastKeyTime = System.currentTimeMillis()
            currentCarouselRow?.hasUserInteraction = true
        }
    }

    /**
     * Emits a transition only when the content id changes. Refocusing the tile with id "a" after
     * "a" does nothing, and two tiles without ids also count as equal. consumeKeyPressType is
     * called only when a transition is emitted.
     */
    override fun onTileFocused(button: Content) {
        with(viewModel) {
            val pair = loadState.value?.oldAndNewContent
            val nextPair = Pair(button, findNextContent(button))
            val previousId = (pair?.first as? Content)?.contentData?.id
            val nextId = nextPair.first.contentData?.id
            if (previousId != nextId) {
                loadState.value = ItemTransition(pair, nextPair, consumeKeyPressType())
                lastKeyTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Returning true consumes the event. Every path returns false except the error-screen swallow
     * and the down key pressed in the search field. The three focus flags all require this page's
     * view to hold focus.
     */
    override fun handleKeyEvent(keyEvent: KeyEvent): Boolean {
        val heroFocused =
            (carouselFragment?.currentItem as? CategoryViewModel)?.categoryType == CategoryType.HERO
                    && view?.hasFocus() == true
        val searchFocused =
            ((carouselFragment?.currentItem is SearchEntryViewModel)) && view?.hasFocus() == true
        val synopsisWithTabs =
            ((carouselFragment?.currentItem as? SeasonEpisodeCategoryViewModel)?.categoryType == CategoryType.SYNOPOSIS_TABBED)
                    && view?.hasFocus() == true
        // While the error layout is visible, directional keys are swallowed so that focus stays on
        // it.
        if (binding.layoutError.visibility == View.VISIBLE && keyEvent.isDpadDirection) {
            return true
        }

        if ((keyEvent.isEnterOrDirectionCenter)
            && keyEvent.isActionDown
            && heroFocused
        ) {
            // The item comes from surpriseMeContent, not from the background view. The button is
            // the one at the focused index of the hero watch buttons, and nothing happens when
            // getItemOrNull yields no button.
            val pair: Pair<*, *>? = viewModel.surpriseMeContent
            val item = pair?.first as? Content
            val contentData = item?.contentData
            val clickThrough = contentData?.clickThrough
            val buttons = clickThrough?.buttons
            val watchListUrl = item?.links?.watchlist
            val currentIndex =
                binding.carouselPageBackgroundView.primaryTileView.heroWatchButton.focusedChildIndex
            getItemOrNull(currentIndex, buttons)?.let { button ->
                when (button.type) {
                    // Playback buttons hand the background's current item to its callback, with
                    // resumeState set to the button type's name, so the receiver knows which
                    // button started playback.
                    ButtonType.MAIN, ButtonType.RESUME, ButtonType.TRAILER,
                    ButtonType.SURPRISEME, ButtonType.LIVE, ButtonType.START -> {
                        if (trackingEnabled) {
                            if (item != null) focusContent(item)
                        }
                        binding.carouselPageBackgroundView.run {
                            val currentClickThrough = currentItem.contentData?.clickThrough
                            val newContent = currentItem.copy(
                                contentData = currentItem.contentData?.copy(
                                    clickThrough = currentClickThrough?.copy(resumeState = button.type?.name)
                                )
                            )
                            callback(newContent)
                        }
                    }
                    ButtonType.WATCHLIST -> {
                        if (item != null) {
                            // Read before the toggle, so an active watchlist button produces the
                            // label "remove-from-watchlist".
                            val watchlistActive = item.contentData?.clickThrough?.buttons?.firstOrNull {
                                it.type == ButtonType.WATCHLIST
                            }?.active ?: false
                            val carouselTracking = viewModel.getAnalyticsMapping()?.eventTracking?.carouselTracking?.hero
                            if (carouselTracking != null) {
                                // The click-through names no watchlist category: the content's
                                // watchlist address ends with the id it is listed under.
                                val watchlistCategoryId = item.links?.watchlist?.substringAfterLast('/')
                                val query = QueryParams.joinQueryMap(carouselTracking)
                                    .replace("\${carouselLocation}", screenName)
                                    .replace("\${carouselTileLabel}", item.contentData?.clickThrough?.title ?: "")
                                    .replace("\${carouselTileType}", item.contentData?.contentType ?: "")
                                    .replace("\${carouselPositionX}", item.posX.toString())
                                    .replace("\${carouselPositionY}", item.posY.toString())
                                    .replace("\${watchlistContent}", item.contentData?.clickThrough?.title ?: "")
                                    .replace("\${watchlistContentType}", item.contentData?.contentType ?: "")
                                    .replace("\${watchlistCategoryID}", watchlistCategoryId ?: "")
                                    .replace(
                                        "\${carouselCTALabel}",
                                        if (watchlistActive) "remove-from-watchlist" else "add-to-watchlist"
                                    )
                                carouselTracking["data.event.name"]?.let { name ->
                                    viewModel.analyticsManager.trackAction(name, QueryParams.parseQueryMap(query))
                                }
                            }
                        }
                        // A null active counts as false, so the mutation adds. For example,
                        // active=true gives a mutation of false, and the rebuilt button has
                        // active=false.
                        val watchListMutation = !(button.active ?: false)
                        val isActive: Boolean = watchListMutation
                        val updatedButtons = buttons?.toMutableList()?.apply {
                            set(currentIndex, Button(name = button.name, type = button.type, active = isActive))
                        }
                        val nextContentData =
                            contentData?.copy(clickThrough = clickThrough?.copy(buttons = updatedButtons))
                        // Restarting the timer gives the user a full interval before the hero row
                        // moves away from the toggled item.
                        scheduleRefresh()
                        viewModel.updateWatchlist(watchListUrl, watchListMutation)
                        val fragment = carouselFragment
                        if (fragment != null) {
                            // The carousel index wraps modulo the row count; for example, index 7
                            // with 5 rows selects row 2. takeIf drops a negative result.
                            val rowIndex = (fragment.currentIndex % fragment.rows.size).takeIf { it >= 0 }
                            val rowToUpdate = rowIndex?.let {
                                fragment.rowItems[it].adapter as? ItemListAdapter<Content>
                            }
                            if (rowToUpdate != null) {
                                // The row is rebuilt with the toggled button state so the tile
                                // shows the new watchlist state at once, and the view model keeps
                                // the updated item, so the next press finds it and toggles back.
                                // item is non-null only when contentData was reached through it.
                                val index = rowToUpdate.items.indexOf(item)
                                val newList = rowToUpdate.items.toMutableList()
                                val updatedItem = item!!.copy(contentData = nextContentData)
                                newList[index] = updatedItem
                                rowToUpdate.setItems(newList)
                                viewModel.surpriseMeContent = Pair(updatedItem, pair?.second as? Content)
                                // update viewmodel with new data
                                viewModel.rowContents = newList
                                binding.carouselPageBackgroundView.watchListClicked = true
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        } else if (keyEvent.isActionDown && keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && heroFocused) {
            val watchButtonsLayout = binding.carouselPageBackgroundView.primaryTileView.heroWatchButton
            // With 3 buttons, maxX is 2, so indexes 0 and 1 keep right-key movement inside the
            // buttons. Index 2, or any index outside that range, advances the hero row instead.
            val maxX = watchButtonsLayout.childCount - 1
            // moving right past the watch buttons advances the hero carousel
            if (watchButtonsLayout.focusedChildIndex !in 0 until maxX) {
                // A synthetic right-key down is stored first; the original event is stored again
                // at the end of this method.
                viewModel.storeKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
                scheduleRefresh()
                carouselFragment?.scrollHeroRow(1)
            }
        } else if (keyEvent.isActionDown && keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // moving left from the first watch button shows the previous hero item
            val watchButtonsLayout =
                binding.carouselPageBackgroundView.primaryTileView.heroWatchButton
            // Unlike the right branch, this one does not check heroFocused: it acts whenever the
            // hero watch buttons report focus on index 0.
            val currentIndex = watchButtonsLayout.focusedChildIndex
            if (currentIndex == 0) {
                viewModel.storeKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
                scheduleRefresh()
                carouselFragment?.scrollHeroRow(-1)
            }
        } else {
            when {
                // search has focus and we must handle enter/center key events here
                (keyEvent.isEnterOrDirectionCenter) && keyEvent.isActionDown && searchFocused -> {
                    val screen = screenName
                    viewModel.run {
                        val searchTracking = getAnalyticsMapping()?.eventTracking?.searchTracking?.searchClick
                        if (searchTracking != null) {
                            val query = QueryParams.joinQueryMap(searchTracking)
                                .replace("\${searchScreen}", screen)
                                .replace("\${searchSource}", "barrel")
                            searchTracking["data.event.name"]?.let { name ->
                                analyticsManager.trackAction(name, QueryParams.parseQueryMap(query))
                            }
                        }
                    }

                    searchCallback(NavigationItem.SEARCH)
                }

                //start downward navigation from within the search field
                keyEvent.isActionDown && keyEvent.isDownKey && searchEntryBarrel.searchEditText.isFocused -> {
                    // The event is consumed here so that default focus search does not also move
                    // focus out of the search field.
                    carouselFragment?.moveSelection(false)
                    return true
                }

                // moving up returns focus to the carousel
                keyEvent.isActionDown && keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_UP -> {
                    carouselFragment?.view?.requestFocus()
                    // Returns false after moving focus, so the event is still passed on for normal
                    // handling.
                    return false
                }

                // moving down returns focus to the carousel unless a tabbed synopsis row is focused
                keyEvent.isActionDown && keyEvent.isDownKey -> {
                    // When a tabbed synopsis row is focused, focus is left where it is so the down
                    // key can reach the tabs.
                    if (!synopsisWithTabs)
                        carouselFragment?.view?.requestFocus()

                    return false
                }
            }
        }

        // Every path that does not return earlier records the original event, including the hero
        // enter, right and left paths.
        viewModel.storeKeyEvent(keyEvent)
        return false
    }

    /**
     * False when there is no carousel, the rows are empty, the index is negative, or the current
     * row, wrapped modulo the row count, is not MediaContent.
     */
    override val hasNavigableContent: Boolean
        get() = carouselFragment?.let {
            it.rows.run {
                isNotEmpty() && (it.currentIndex >= 0) && (this[it.currentIndex % it.rows.size] is MediaContent)
            }
        } == true

    /**
     * Null whenever the focused item is anything other than a CategoryViewModel; scheduleRefresh
     * then falls back to its default interval.
     */
    internal val currentCarouselRow: CategoryViewModel?
        get() = viewModel.focusedItem.value as? CategoryViewModel

    /** Sends the carousel analytics of a selected tile. */
    fun trackContentSelected(content: Content) = focusContent(content)

    /**
     * Sends the carousel analytics for the given content, using this page's view model and
     * screenName.
     */
    fun focusContent(content: Content) {
        CarouselAnalyticsViewModel.sendCarouselAnalytics(
            viewModel,
            content,
            screenName
        )
    }
}
