/*
 * Bottom tray with a vertical list of categories beside a row of related videos for the selected
 * category. setCategories selects the first category, which reports it through the
 * onCategorySelected callback; the caller is then expected to answer with showLoading,
 * setDisplayedContent or showError. dispatchKeyEvent routes D-pad keys by which list has focus. In
 * the category list, up and down change the selection, right or centre move focus to the content
 * row, and back hides the tray; in the content row, back returns to the categories. Any key press
 * restarts a 15-second hide timer, and show, hide and detachment start or cancel that same timer.
 */
package au.com.velsarex.feature.player.tv.tray.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.recyclerview.widget.LinearLayoutManager

import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Content

import bottomtray.CategoryAdapter
import bottomtray.ContentItem
import bottomtray.ContentPresenter
import bottomtray.RelatedVideosAdapter

import databinding.ViewBottomTrayBinding

import tray.TrayView

import util.KeyEventUtils

class BottomTrayView : FrameLayout, TrayView {

    /**
     * Inflated during construction, because the constructor reads binding to set up the category
     * list.
     */
    private val bindingLazy = lazy { ViewBottomTrayBinding.inflate(LayoutInflater.from(context), this) }
    private val binding: ViewBottomTrayBinding
        get() = bindingLazy.value

    private val categoryAdapterLazy = lazy { CategoryAdapter() }
    private val categoryAdapter: CategoryAdapter by categoryAdapterLazy
    private val relatedVideosAdapterLazy = lazy { RelatedVideosAdapter() }
    private val relatedVideosAdapter by relatedVideosAdapterLazy

    /**
     * Kept alongside the adapter's items; key navigation and selectCategory index into this list.
     */
    private var categories: List<CarouselCategory> = emptyList()

    /**
     * Defaults to a no-op, so categories set before a callback is registered select their first
     * entry without notifying anyone.
     */
    private var onCategorySelected: (CarouselCategory) -> Unit = {}
    private var onContentSelected: (Content) -> Unit = {}

    /**
     * Posted on this view; removeCallbacks runs before each post, so at most one hide is pending.
     */
    private val autoHideRunnable = Runnable {
        visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        with(binding.recyclerviewCategories) {
            adapter = categoryAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            itemAnimator = null
        }
    }

    override fun setCategories(categories: List<CarouselCategory>) {
        this.categories = categories
        categoryAdapter.setItems(categories)
        if (categories.isNotEmpty()) {
            selectCategory(0)
        }
    }

    override fun setDisplayedContent(contentList: List<Content>) {
        binding.bottomTrayContent.visibility = View.VISIBLE
        binding.textviewError.visibility = View.GONE
        binding.progressBarContentLoading.visibility = View.GONE

        relatedVideosAdapter.setItems(contentList.map { ContentItem(it) })

        // A new bridge adapter is built on each call, so the row rebinds fully and picks up
        // whichever onContentSelected is current at that time.
        val adapter = ItemBridgeAdapter(
            relatedVideosAdapter,
            object : PresenterSelector() {
                override fun getPresenter(item: Any): Presenter {
                    return ContentPresenter(onContentSelected, 0)
                }
            }
        )
        // 2 is leanback's medium zoom factor for the focused card; false leaves unfocused items
        // undimmed.
        FocusHighlightHelper.setupBrowseItemFocusHighlight(
            adapter, 2, false
        )
        binding.bottomTrayContent.adapter = adapter
    }

    override fun setOnCategorySelected(onCategorySelected: (CarouselCategory) -> Unit) {
        this.onCategorySelected = onCategorySelected
    }

    override fun setOnContentSelected(onContentSelected: (Content) -> Unit) {
        this.onContentSelected = onContentSelected
    }

    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        if (KeyEventUtils.isActionDown(keyEvent)) {
            // Reset auto hide, as the user has pressed a key
            removeCallbacks(autoHideRunnable)
            // E.g. a key pressed 10 s after show moves the hide to 15 s after that press.
            postDelayed(autoHideRunnable, 15_000)

            if (binding.recyclerviewCategories.isFocused) {
                return when {
                    KeyEventUtils.isDpadDown(keyEvent) -> {
                        // If the selected category is not in the list, indexOf gives -1: Down then
                        // selects index 0 when the list is non-empty, and Up hides the tray.
                        val currentIndex = categories.indexOf(categoryAdapter.selectedCategory)

                        if (currentIndex < categories.size - 1) {
                            selectCategory(currentIndex + 1)
                        }
                        true
                    }

                    KeyEventUtils.isDpadUp(keyEvent) -> {
                        val currentIndex = categories.indexOf(categoryAdapter.selectedCategory)
                        if (currentIndex > 0) {
                            selectCategory(currentIndex - 1)
                        } else {
                            hide()
                        }
                        true
                    }

                    KeyEventUtils.isDpadRight(keyEvent) -> {
                        showContentNavigation()
                        true
                    }

                    // Left is reported as unhandled and is not passed to the children.
                    KeyEventUtils.isDpadLeft(keyEvent) -> false

                    KeyEventUtils.isDpadCenter(keyEvent) -> {
                        showContentNavigation()
                        true
                    }

                    KeyEventUtils.isBack(keyEvent) -> {
                        hide()
                        true
                    }

                    else -> false
                }
            }

            // Also taken when the content row has no layout manager, because the safe call then
            // yields null; back then hides the whole tray.
            if (binding.bottomTrayContent.layoutManager?.K() == null) {
                if (KeyEventUtils.isBack(keyEvent)) {
                    hide()
                    return true
                }
                return super.dispatchKeyEvent(keyEvent)
            }

            // Down is swallowed while the content row has focus, so focus does not move from it.
            if (KeyEventUtils.isDpadDown(keyEvent)) {
                return true
            } else if (KeyEventUtils.isBack(keyEvent)) {
                binding.recyclerviewCategories.requestFocus()
                binding.layoutContentNavigationHint.visibility = View.GONE
                binding.layoutListNavigationHint.visibility = View.VISIBLE
                return true
            }

            // All other keys go straight to the content row, skipping this view's default
            // dispatch.
            return binding.bottomTrayContent.dispatchKeyEvent(keyEvent)
        } else {
            // Key-up events neither reset the timer nor get routed.
            return super.dispatchKeyEvent(keyEvent)
        }
    }

    fun selectCategory(index: Int) {
        // index must be within categories or this throws IndexOutOfBoundsException; the key
        // handlers check bounds before calling.
        val category = categories[index]
        // Both the old row and the new row are notified so each rebinds with its selected state;
        // -1 skips a row that is not in the adapter.
        val previousIndex = categoryAdapter.items.indexOf(categoryAdapter.selectedCategory)
        if (previousIndex >= 0) {
            categoryAdapter.notifyItemChanged(previousIndex)
        }
        categoryAdapter.selectedCategory = category
        val selectedIndex = categoryAdapter.items.indexOf(category)
        if (selectedIndex >= 0) {
            categoryAdapter.notifyItemChanged(selectedIndex)
        }
        // Fires even when the same category is selected again.
        onCategorySelected(categories[index])

        binding.recyclerviewCategories.g0(index)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels a pending hide so it does not run against a detached view.
        removeCallbacks(autoHideRunnable)
    }

    override fun showLoading() {
        // Leaves the content row's visibility alone, so after showError the row stays hidden until
        // setDisplayedContent shows it again.
        binding.progressBarContentLoading.visibility = View.VISIBLE
        binding.textviewError.visibility = View.GONE
    }

    override fun showError(message: String) {
        binding.progressBarContentLoading.visibility = View.GONE
        binding.textviewError.text = message
        binding.textviewError.visibility = View.VISIBLE
        binding.bottomTrayContent.visibility = View.GONE
    }

    fun showContentNavigation() {
        binding.bottomTrayContent.requestFocus()
        binding.layoutContentNavigationHint.visibility = View.VISIBLE
        // INVISIBLE keeps the list hint's space, unlike the GONE used for the content hint on
        // back.
        binding.layoutListNavigationHint.visibility = View.INVISIBLE
    }

    override fun show() {
        // Focus always starts in the category list, not in the content row.
        binding.recyclerviewCategories.requestFocus()
        visibility = View.VISIBLE
        removeCallbacks(autoHideRunnable)
        postDelayed(autoHideRunnable, 15_000)
    }

    override fun hide() {
        visibility = View.GONE
        removeCallbacks(autoHideRunnable)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
