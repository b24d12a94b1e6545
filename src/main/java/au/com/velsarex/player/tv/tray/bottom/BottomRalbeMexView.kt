/*
 * A bottom tray for TV playback made of a focusable category list, a row of related-video tiles
 * and a button for entering or leaving multi-view. The host calls render with each new
 * TrayUiState; render stores that state, refills the menu and tile adapters, and updates the
 * button and the guideline. dispatchKeyEvent routes each key by which of the three areas holds
 * focus. Moving between categories does not change the selection here; it calls onItemSelected and
 * waits for the next render to show it. show posts an auto-hide runnable after 15000 ms, every
 * key-down restarts that delay, and hide and detaching from the window remove it.
 */
package au.com.velsarex.player.tv.tray.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.o_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import app.layout.MultiViewState
import app.model.ItemRef
import app.model.VideoId
import au.com.velsarex.ares.tv.R
import app.menu.CarouselViewHolderFactory
import app.menu.ContentItemViewHolder
import app.menu.MenuAdapter
import app.menu.MenuViewHolderFactory
import app.menu.RelatedVideosUIModel as RelatedVideosUiModel
import app.menu.VideoContentUIModel
import app.menu.menuItems
import app.model.VideoContentModel
import app.ui.UiUtils
import com.adobe.marketing.mobile.edge.identity.c_2
import common.DefaultMenuViewHolderFactory
import content.DefaultContentViewHolderFactory
import app.binding.BottomRalbeMexBinding
import input.isActionDown
import input.isBackKey
import input.isDownKey
import input.isEnterKey
import input.isLeftKey
import input.isRightKey
import input.isUpKey
import multiview.LayoutHelpers
import playback.state.Outcome
import playback.state.TrayMenuUiState
import playback.state.TrayUiState

class BottomRalbeMexView @kotlin.jvm.JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    val binding = BottomRalbeMexBinding.inflate(LayoutInflater.from(context), this, true)
    var onItemSelected: kotlin.Function1<ItemRef, kotlin.Unit> = {}
    var visibilityChangedEvent: kotlin.Function1<kotlin.Boolean, kotlin.Unit> = {}
    /**
     * Read once, when init builds the MenuAdapter, so assigning another factory afterwards does
     * not change the rows of the existing list.
     */
    var menuVHFactory: MenuViewHolderFactory = DefaultMenuViewHolderFactory()
    /**
     * Read in ContentPresenter.onCreateViewHolder on every call, so a replacement factory applies
     * to tiles created after the assignment.
     */
    var contentVHFactory: CarouselViewHolderFactory = DefaultContentViewHolderFactory()
    var onMultiButtonClickEvent: kotlin.Function0<kotlin.Unit> = {}
    var onContentSelected: kotlin.Function1<VideoContentModel, kotlin.Unit> = {}
    /**
     * Turns a failed related-videos outcome's throwable into the error text; the default uses the
     * message, or an empty string when there is none.
     */
    var onError: kotlin.Function1<kotlin.Throwable, kotlin.String> = { it.message.orEmpty() }
    /**
     * Called once per tile in bindContent and stored in its model; the default gives -1 for every
     * id.
     */
    var multiViewIndex: kotlin.Function1<VideoId, kotlin.Int> = { -1 }
    private lateinit var relatedAdapter: ArrayObjectAdapter
    /**
     * Stays null until the first render; while it is null, selectedIndex is null and category key
     * handling returns false.
     */
    private var trayUiState: TrayUiState? = null
    /**
     * The last successful related model; bindContent compares it by equality to decide whether to
     * move focus back to the list.
     */
    var currentRelatedItems: RelatedVideosUiModel? = null

    /**
     * Applies span styles to the navigation hints and wires the multi-view button.
     */
    init {
        val education = context.getString(R.string.list_navigation_hint)

        binding.textListNavigationHint.text = c_2.B(
            education,
            context,
            Pair("~", R.style.Span_EducationRegularText),
            Pair("*", R.style.Span_EducationHighLightedBoldText)
        )


        val content = context.getString(R.string.content_navigation_hint)
        binding.textContentNavigationHint.text = c_2.B(
            content,
            context,
            Pair("~", R.style.Span_EducationRegularText),
            Pair("*", R.style.Span_EducationHighLightedBoldText)
        )

        binding.enterMultiButton.setOnClickListener {
            onMultiButtonClickEvent()
        }

        // The category list shows the tray's menu with rows from menuVHFactory, a clicked row
        // handed to onItemSelected; the content row shows the related videos as contentVHFactory's
        // tiles, a clicked tile handed to onContentSelected.
        binding.recyclerViewCategories.adapter = MenuAdapter(menuVHFactory) { onItemSelected(it) }
        relatedAdapter = ArrayObjectAdapter(ContentPresenter())
        binding.bottomTrayContent.adapter = ItemBridgeAdapter(relatedAdapter)
    }

    /** Shows each related video as a content tile from [contentVHFactory]. */
    private inner class ContentPresenter : Presenter() {
        /**
         * The click lambda reads onContentSelected when a tile is clicked, so reassigning the
         * callback also affects tiles that already exist.
         */
        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
            TileHolder(contentVHFactory.createViewHolder(parent) { onContentSelected(it) })

        /**
         * The cast holds because bindContent puts only VideoContentUIModel items into
         * relatedAdapter.
         */
        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) =
            (viewHolder as TileHolder).tile.bind(item as VideoContentUIModel)

        override fun onUnbindViewHolder(viewHolder: ViewHolder) = Unit
    }

    /**
     * Wraps the factory's holder so the leanback presenter can use its itemView, and keeps the
     * tile so onBindViewHolder can bind it.
     */
    private class TileHolder(val tile: ContentItemViewHolder) : Presenter.ViewHolder(tile.itemView)

    /**
     * The list hint is made INVISIBLE rather than GONE, so it keeps its space while the content
     * hint shows; focusList does the reverse using GONE.
     */
    fun showContentHint() {
        binding.bottomTrayContent.requestFocus()
        binding.textContentNavigationHint.apply {
            visibility = View.VISIBLE
        }
        binding.textListNavigationHint.apply {
            visibility = View.INVISIBLE
        }
    }

    fun focusList() {

        // When a row already has focus, the method returns at once and neither scrolls nor changes
        // the hints.
        if (binding.recyclerViewCategories.focusedChild != null) return
        // The selected row is looked up by adapter position. If that row is not
        // attached, focus goes to the list itself and the scroll below brings the selection into
        // view.
        val index = selectedIndex ?: return
        val view = binding.recyclerViewCategories.layoutManager?.findViewByPosition(index)
        if (view != null) {
            view.requestFocus()
        } else {
            binding.recyclerViewCategories.requestFocus()
        }

        selectedIndex?.let {
            binding.recyclerViewCategories.scrollToPosition(it)
        }

        binding.textContentNavigationHint.apply {
            visibility = View.GONE
        }
        binding.textListNavigationHint.apply {
            visibility = View.VISIBLE
        }
    }

    fun show() {
        visibility = View.VISIBLE
        focusList()
        // The handler is null while the view is detached, and then no auto-hide is scheduled. For
        // example, calling show and pressing no key for 15000 ms runs the runnable, which calls
        // hide.
        binding.root.handler?.postDelayed(runnable, 15000)
        visibilityChangedEvent(true)
    }

    fun hide() {
        visibility = View.GONE
        binding.root.handler?.removeCallbacks(runnable)
        visibilityChangedEvent(false)
    }

    private fun getAdapter(): MenuAdapter {
        return binding.recyclerViewCategories.adapter as MenuAdapter
    }

    private val selectedIndex: Int?
        get() = trayUiState?.bottomTrayMenuUiState?.menuData?.data?.let { o_2.c0(it) }

    fun render(
        uiState: TrayUiState,
        currentVideoId: VideoId?,
        multiViewState: MultiViewState?
    ) {
        // A null multiViewState counts as neither open nor visible, so the button shows its enter
        // text and icon.
        val isMultiOpen: Boolean = multiViewState?.let { LayoutHelpers.isMultiViewOpen(it) } ?: false
        val isMultiVisible: Boolean = multiViewState?.let { LayoutHelpers.isMultiViewVisible(it) } ?: false
        val showActivated = isMultiOpen || isMultiVisible

        val buttonContext = binding.enterMultiButton.context
        // Example: on a tablet in portrait, showText is true and landscape is false, so
        // setMultiStateButton lays the button out horizontally. On a non-tablet in landscape, only
        // the icon flag is set. On a non-tablet in portrait, the icon is hidden.
        val showText = buttonContext.applicationContext.resources.getBoolean(R.bool.is_tablet)
        val landscape = UiUtils.isLandscape(buttonContext)
        val showIcon = showText || landscape

        setMultiStateButton(
            activated = showActivated,
            showText = showText,
            showIcon = showIcon,
            landscape = landscape
        )

        // Stored before bindMenu because bindMenu's scroll reads selectedIndex, which is derived
        // from this state.
        trayUiState = uiState
        bindMenu(uiState.bottomTrayMenuUiState)
        bindContent(uiState.contentData, currentVideoId)
        setMultiVisibility(multiViewState)
    }


    @Suppress("DEPRECATION")
    @Deprecated("Use VideoPlayerViewState/PlayerUiState to determine whether to show/hide")
    val runnable = Runnable {
        hide()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the pending auto-hide so it cannot run after the view leaves the window.
        binding.root.handler?.removeCallbacks(runnable)
    }

    private fun bindMenu(menuUiState: TrayMenuUiState) {
        // Outcomes other than Success leave the previously submitted list as it is.
        menuUiState.menuData.let { outcome ->
            if (outcome is Outcome.Success) {
                getAdapter().submitList(outcome.data.menuItems())
                // Keep the selected category in view
                selectedIndex?.let {
                    binding.recyclerViewCategories.scrollToPosition(it)
                }
            }
        }
    }

    private fun bindContent(contentData: Outcome<RelatedVideosUiModel>, currentVideoId: VideoId?) {
        when (contentData) {
            is Outcome.Failure -> {
                val err = contentData.throwable
                // Clears the tiles so that no stale results remain behind the error.
                relatedAdapter.setItems(emptyList<Any>(), null)
                binding.progressBarContentLoading.visibility = View.GONE
                // A null throwable gives empty error text.
                binding.textviewError.text = err?.let { onError(it) }.orEmpty()
                binding.textviewError.visibility = View.VISIBLE
                binding.textviewError.visibility = View.VISIBLE
                binding.bottomTrayContent.visibility = View.GONE
            }

            is Outcome.Idle -> {
                // The tiles already bound are kept but hidden while the spinner shows.
                binding.bottomTrayContent.visibility = View.GONE
                binding.progressBarContentLoading.visibility = View.VISIBLE
                binding.textviewError.visibility = View.GONE
            }

            is Outcome.Success -> {
                val relatedItems = contentData.data
                binding.bottomTrayContent.visibility = View.VISIBLE
                binding.textviewError.visibility = View.GONE
                binding.progressBarContentLoading.visibility = View.GONE
                // A tile is marked as currently playing when its id string equals
                // currentVideoId's. When currentVideoId is null, no tile is marked.
                relatedAdapter.setItems(
                    relatedItems.contentData.map { vcm ->
                        VideoContentUIModel(
                            videoContentModel = vcm,
                            multiViewIndex = multiViewIndex(vcm.id),
                            isCurrentPlaying = vcm.id.id == currentVideoId?.id
                        )
                    }.toList(), null
                )
                // Focus returns to the list only when the tray is showing and the related model
                // differs from the last one, so re-rendering equal content leaves focus where it
                // is.
                if (visibility == View.VISIBLE && currentRelatedItems != relatedItems) {
                    focusList()
                }
                currentRelatedItems = relatedItems
            }
        }
    }

    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        // Only key-down events are routed here; key-up events go straight to the superclass.
        if (keyEvent.isActionDown) {
            // Restarts the 15000 ms auto-hide delay on each key press while the tray is in use.
            binding.root.handler?.removeCallbacks(runnable)
            binding.root.handler?.postDelayed(runnable, 15000)

            // While the multi-view button has focus, Up and Back hide the tray, Right moves to the
            // list, Enter goes to the button, and Down is swallowed. Any other key returns false
            // without reaching the superclass.
            if (binding.enterMultiButton.isFocused) {
                if (keyEvent.isUpKey || keyEvent.isBackKey) {
                    hide()
                    return true
                } else if (keyEvent.isRightKey) {
                    focusList()
                    return true
                } else if (keyEvent.isEnterKey) return binding.enterMultiButton.dispatchKeyEvent(keyEvent)
                else if (keyEvent.isDownKey) return true
                return false
            }

            return when {
                binding.recyclerViewCategories.focusedChild != null -> {
                    val items = trayUiState
                        ?.bottomTrayMenuUiState
                        ?.menuData
                        ?.data
                        ?.menuItems() ?: return false

                    // indexOfFirst gives -1 when no item is selected. With -1, Down selects item 0
                    // and Up hides the tray, since -2 is out of range. With 3 items and index 2
                    // selected, Down does nothing but is still consumed, and Up selects item 1.
                    val selectedCategoryIndex = items.indexOfFirst {
                        it.isSelected
                    }

                    when {
                        keyEvent.isDownKey -> {
                            if (selectedCategoryIndex + 1 in 0 until items.size) onItemSelected(
                                items[selectedCategoryIndex + 1].videoCategoryModel
                            )
                            true
                        }

                        keyEvent.isUpKey -> {
                            if (selectedCategoryIndex - 1 in 0 until items.size) onItemSelected(
                                items[selectedCategoryIndex - 1].videoCategoryModel
                            )
                            else hide()
                            true
                        }

                        keyEvent.isRightKey -> {
                            // Right moves into the tiles only when there are any, but the key is
                            // consumed either way. Enter moves there even when the row is empty.
                            if (relatedAdapter.size() > 0) {
                                showContentHint()
                            }
                            true
                        }

                        keyEvent.isLeftKey -> {
                            // Returns requestFocus's result when the button is shown; otherwise it
                            // returns false.
                            if (binding.enterMultiButton.isVisible) {
                                binding.enterMultiButton.requestFocus()
                            } else false
                        }

                        keyEvent.isEnterKey -> {
                            showContentHint()
                            true
                        }

                        keyEvent.isBackKey -> {
                            hide()
                            true
                        }

                        else -> false
                    }
                }

                binding.bottomTrayContent.focusedChild != null -> {
                    val selectedPosition = binding.bottomTrayContent.selectedPosition
                    // Up and Down are consumed so that focus stays in the row. Left on the first
                    // tile and Back return to the list. Every other key goes to the row itself.
                    when {
                        keyEvent.isDownKey || keyEvent.isUpKey -> true

                        keyEvent.isLeftKey && selectedPosition == 0 -> {
                            // Leaving the first content item hands focus back to the category list
                            focusList()
                            true
                        }

                        keyEvent.isBackKey -> {
                            focusList()
                            true
                        }

                        else -> binding.bottomTrayContent.dispatchKeyEvent(keyEvent)
                    }
                }

                else -> {
                    // Used when neither the list nor the tiles hold focus; Back hides the tray and
                    // other keys fall back to the superclass.
                    if (keyEvent.isBackKey) {
                        hide()
                        true
                    } else if (binding.enterMultiButton.isFocused && keyEvent.isRightKey) {
                        focusList()
                        true
                    } else {
                        super.dispatchKeyEvent(keyEvent)
                    }
                }
            }
        }
        return super.dispatchKeyEvent(keyEvent)
    }

    fun setMultiStateButton(activated: Boolean, showText: Boolean, showIcon: Boolean, landscape: Boolean) {
        val button = binding.enterMultiButton
        button.apply {
            // The horizontal layout applies only when text is shown in portrait; the icon then
            // gets right padding of spacing_m and zero bottom padding.
            if (showText && !landscape) {
                this.binding.container.orientation = LinearLayout.HORIZONTAL
                this.binding.enterMultiButtonIcon.run { setPadding(paddingLeft, paddingTop, button.resources.getDimension(R.dimen.spacing_m).toInt(), 0) }
            }
        }
        // The activated state shows the exit text and cross icon; otherwise it shows the enter
        // text and multi-view icon.
        val text = if (activated) R.string.multi_exit_button else R.string.multi_enter_button
        val icon = if (activated) R.drawable.player_ic_cross else R.drawable.ic_select_mltv

        val drawable = ContextCompat.getDrawable(button.context, icon)
        // The drawable is loaded either way, but it is set on the icon and shown only when
        // showIcon is true.
        val iconDrawable = if (showIcon) drawable else null
        button.binding.enterMultiButtonText.setText(button.context.getString(text))
        c_2.x(button.binding.enterMultiButtonText, 350)
        button.binding.enterMultiButtonIcon.setImageDrawable(iconDrawable)
        button.binding.enterMultiButtonIcon.isVisible = showIcon
    }

    fun setMultiVisibility(multiViewState: MultiViewState?) {
        // Any non-null multi-view state shows the button and widens the guideline.
        val isEnabled = multiViewState != null
        setMultiEnabled(isEnabled)
        updateLayoutParam(binding.guideline, isEnabled)
    }

    fun updateLayoutParam(guideLine: Guideline, isEnabled: Boolean) {
        guideLine.layoutParams = (guideLine.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            // The guideline sits at 25% when the multi-view button is shown and at 17% when it is
            // hidden.
            guidePercent = if (isEnabled) .25F else .17F
        }
    }

    fun setMultiEnabled(enabled: Boolean) {
        binding.enterMultiButton.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    companion object {
        const val DEFAULT_STYLE_ATTR = 0
    }
}
