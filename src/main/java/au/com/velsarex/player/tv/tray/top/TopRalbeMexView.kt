/*
 * Shows a TV tray with a category list and three panels (quality, diagnostics, closed captions),
 * showing only the panel that matches the selected category's title. updateUiState stores the tray
 * state and redraws the list, hint text and panel visibility from it; show, key navigation and the
 * auto-hide timer all read that stored state, so they do nothing useful until it has run once.
 * show and hide switch visibility, report it through visibilityChangedEvent, and start or cancel a
 * 15-second auto-hide posted on the root's handler, which every key-down restarts. The option
 * setters at the end only forward data and callbacks to the panels.
 */
package au.com.velsarex.player.tv.tray.top

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.o_2
import au.com.velsarex.ares.tv.R
import com.adobe.marketing.mobile.edge.identity.c_2
import common.DefaultMenuViewHolderFactory
import app.classification.TrayType
import app.menu.MenuAdapter
import app.menu.MenuViewHolderFactory
import app.menu.menuItems
import app.model.AudioOption
import app.model.CloseCaptionOption
import app.model.ItemRef
import app.model.QualityOption
import app.binding.TopRalbeMexBinding
import input.isActionDown
import input.isBackKey
import input.isDownKey
import input.isEnterKey
import input.isLeftKey
import input.isRightKey
import input.isUpKey
import player.diagnostics.PlayerDiagnostics
import playback.state.Outcome
import playback.state.TrayUiState

class TopRalbeMexView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this view at construction, so every child used below exists before
     * init runs.
     */
    val binding: TopRalbeMexBinding = TopRalbeMexBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    var uiState: TrayUiState? = null

    /**
     * The adapter's click lambda reads this property at click time, so assigning a new handler
     * after construction still takes effect.
     */
    var onMenuItemSelected: (ItemRef) -> Unit = {}

    var visibilityChangedEvent: (Boolean) -> Unit = {}

    @Deprecated("Use VideoPlayerViewState/PlayerUiState to determine whether to show/hide")
    private val runnable = Runnable { hide() }

    /**
     * Read only once, by init, when the adapter is built; assigning a new factory afterwards does
     * not change the adapter already in place.
     */
    var menuVHFactory: MenuViewHolderFactory = DefaultMenuViewHolderFactory()

    /**
     * Casts on every access; it relies on init having set a MenuAdapter and on nothing replacing
     * it.
     */
    private val adapter: MenuAdapter
        get() = binding.recyclerViewCategories.adapter as MenuAdapter

    init {
        // The category list shows the tray's menu with rows from menuVHFactory; a clicked row is
        // handed to onMenuItemSelected.
        binding.recyclerViewCategories.adapter = MenuAdapter(menuVHFactory) { onMenuItemSelected(it) }
    }

    /**
     * Cancels the pending auto-hide too, so a hide from a key or a caller is not followed by a
     * second hide and false event when the timer later fires.
     */
    fun hide() {
        visibility = View.GONE

        binding.root.handler?.removeCallbacks(runnable)

        visibilityChangedEvent.invoke(false)
    }

    fun updateUiState(uiState: TrayUiState) {
        this.uiState = uiState

        val menuOutcome = uiState.topTrayMenuUiState.menuData
        // Failure and Idle leave the list, hint and panels as they were.
        when (menuOutcome) {
            is Outcome.Failure, is Outcome.Idle -> {}
            is Outcome.Success -> {
                with(adapter) {
                    val trayData = (menuOutcome.data).menuItems()
                    submitList(trayData)
                }
                // Without a selected item the new rows are still shown, but the hint and panel
                // visibility keep their previous values.
                val menu = (menuOutcome.data).selectedItem ?: return

                // The hint for the selected title is passed to c_2.B together with two
                // marker-to-style pairs, and its result becomes the hint text; a title other than
                // the three tray types gets the closed-captions hint.
                binding.trayContextEdText.text = c_2.B(
                    when (menu.title) {
                        TrayType.QUALITY_OPTIONS.name -> {
                            context.getString(R.string.quality_option_hint)
                        }

                        TrayType.CLOSED_CAPTIONS.name -> {
                            context.getString(R.string.closed_captions_hint)
                        }

                        TrayType.DIAGNOSTICS.name -> {
                            context.getString(R.string.diagnostic_hint)
                        }

                        else -> {
                            context.getString(R.string.closed_captions_hint)
                        }

                    },
                    context,
                    "~" to R.style.Span_EducationRegularText,
                    "*" to R.style.Span_EducationHighLightedBoldText
                )

                // The three checks compare the same title, so at most one panel is visible and an
                // unknown title hides all three.
                binding.layoutQualityView.visibility =
                    if (menu.title == TrayType.QUALITY_OPTIONS.name) View.VISIBLE else View.GONE

                binding.layoutDiagnosticView.visibility =
                    if (menu.title == TrayType.DIAGNOSTICS.name) View.VISIBLE else View.GONE

                binding.layoutClosedCaptionsView.visibility =
                    if (menu.title == TrayType.CLOSED_CAPTIONS.name) View.VISIBLE else View.GONE

                // When o_2.c0 yields null the method returns without scrolling.
                binding.recyclerViewCategories.scrollToPosition(o_2.c0(menuOutcome.data) ?: return)
            }
        }
    }

    fun show() {
        // No stored state or no menu data means the tray stays hidden and no timer is started.
        val menu = uiState?.topTrayMenuUiState ?: return

        val trayData = (menu.menuData.data)?.menuItems() ?: return

        val selectedPosition = trayData.indexOfFirst { it.isSelected }
        // The selected row is looked up by adapter position. With -1 (nothing selected) or a row
        // that is not laid out this is null; the list itself then takes focus.
        val selectedItemView = binding.recyclerViewCategories.layoutManager?.findViewByPosition(selectedPosition)
        if (selectedItemView != null) {
            selectedItemView.requestFocus()
        } else {
            binding.recyclerViewCategories.requestFocus()
        }

        visibility = View.VISIBLE

        // The handler is null while the view is detached, and then no auto-hide is scheduled.
        binding.root.handler?.postDelayed(runnable, 15000)

        visibilityChangedEvent.invoke(true)
    }

    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {

        // Only key-down events are handled here; every key-up goes to the default dispatch.
        return if (keyEvent.isActionDown) {
            // Removing before posting keeps a single pending auto-hide, so the 15 seconds count
            // from the last key press.
            binding.root.handler?.removeCallbacks(runnable)

            binding.root.handler?.postDelayed(runnable, 15000)

            val selectedMenu = uiState
                ?.topTrayMenuUiState
                ?.selectedMenuItem
                ?.title

            if (keyEvent.isBackKey) {
                hide()
                return true
            }

            // Left from a panel whose next focus to the left is a row of the category list re-runs
            // show, which puts focus back on the selected row rather than whichever row
            // FocusFinder picked.
            if (binding.root.focusedChild != null &&
                keyEvent.isLeftKey &&
                run {
                    val viewGroup =
                        binding.root.focusedChild as? ViewGroup
                    val focusedView =
                        viewGroup?.focusedChild.unwrapToNonGroupDescendantsFocusedChild()
                            ?: return@run false

                    val nextFocused = FocusFinder
                        .getInstance()
                        .findNextFocus(this, focusedView, View.FOCUS_LEFT)
                        ?: return@run false

                    val parent = nextFocused.parent as? ViewGroup
                    parent?.id == R.id.recycler_view_categories
                }

            ) {
                show()
                return true
            }

            // When no list row has focus the key belongs to the visible panel, chosen by
            // selectedMenuItem's title; any other title falls back to the default dispatch.
            if (binding.recyclerViewCategories.focusedChild == null) {
                when (selectedMenu) {
                    TrayType.QUALITY_OPTIONS.name -> {
                        return binding.layoutQualityView.dispatchKeyEvent(keyEvent)
                    }

                    TrayType.DIAGNOSTICS.name -> {
                        return binding.layoutDiagnosticView.dispatchKeyEvent(keyEvent)
                    }

                    TrayType.CLOSED_CAPTIONS.name -> {
                        return binding.layoutClosedCaptionsView.dispatchKeyEvent(keyEvent)
                    }

                    else -> {
                        return super.dispatchKeyEvent(keyEvent)
                    }
                }
            }

            val menu = uiState?.topTrayMenuUiState ?: return false

            val trayMenus = (menu.menuData.data)?.menuItems() ?: return false

            val selectedItemIndex = trayMenus.indexOfFirst { it.isSelected }
            // With no selected row (index -1) getOrNull gives null and the key is not handled.
            val itemRef = trayMenus.getOrNull(selectedItemIndex)?.videoCategoryModel ?: return false
            // The view does not move the selection itself; it reports the neighbour and waits for
            // new state. With three rows and row 2 selected, 3 is outside 0..2, so Down hides the
            // tray instead.
            if (keyEvent.isDownKey && selectedItemIndex + 1 in trayMenus.indices) {
                val next = trayMenus[selectedItemIndex + 1].videoCategoryModel
                onMenuItemSelected.invoke(next)
                return true
            } else if (keyEvent.isDownKey && selectedItemIndex + 1 !in trayMenus.indices) {
                hide()
                return true
            }

            // Up on the first row reports nothing, as index -1 is out of range, but the key is
            // still consumed.
            if (keyEvent.isUpKey) {
                if (selectedItemIndex - 1 in trayMenus.indices) {
                    val previous = trayMenus[selectedItemIndex - 1].videoCategoryModel
                    onMenuItemSelected.invoke(previous)
                }
                return true
            }

            // Right or Enter moves focus into the panel for the selected row; for any other title
            // the key is consumed with no focus change.
            if (keyEvent.isRightKey || keyEvent.isEnterKey) {
                when (itemRef.title) {
                    TrayType.QUALITY_OPTIONS.name -> {
                        binding.layoutQualityView.requestFocus()
                    }

                    TrayType.DIAGNOSTICS.name -> {
                        binding.layoutDiagnosticView.requestFocus()
                    }

                    TrayType.CLOSED_CAPTIONS.name -> {
                        binding.layoutClosedCaptionsView.requestFocus()
                    }
                }

                return true
            }

            if (keyEvent.isLeftKey) {

                return false
            }

            return false
        } else {
            super.dispatchKeyEvent(keyEvent)
        }
    }

    /**
     * Drops the pending auto-hide so it cannot run once the view has left the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        binding.root.handler?.removeCallbacks(runnable)
    }


    /**
     * Unlike the default, this looks only at this view's own visibility and ignores whether its
     * ancestors are shown.
     */
    override fun isShown(): Boolean = visibility == View.VISIBLE


    /**
     * Walks down focusedChild until it reaches a view that is not a ViewGroup or a group that
     * holds focus itself, giving the innermost focused view for FocusFinder.
     */
    private fun View?.unwrapToNonGroupDescendantsFocusedChild(): View? {
        var toReturn: View = this ?: return null
        while (toReturn is ViewGroup && toReturn.isFocused.not()) {
            toReturn = toReturn.focusedChild
        }

        return toReturn
    }

    /**
     * These setters hand data and callbacks straight to the panels' own views; the tray keeps no
     * copy of them.
     */
    fun setVideoQualityOptions(qualityOptions: List<QualityOption>) {
        binding.layoutQualityView.binding.videoTray.setQualityOptions(qualityOptions)
    }

    fun setSelectedVideoOption(quality: QualityOption) {
        binding.layoutQualityView.binding.videoTray.setSelectedQualityOption(quality)
    }

    fun setOnVideoOptionSelected(onQualityOptionSelected: (QualityOption) -> Unit) {
        binding.layoutQualityView.binding.videoTray.onQualityOptionSelected = onQualityOptionSelected
    }

    fun setAudioOptions(audioOptions: List<AudioOption>) {
        binding.layoutQualityView.binding.audioTray.setAudioOptions(audioOptions)
    }

    fun setSelectedAudioOption(audioOption: AudioOption) {
        binding.layoutQualityView.binding.audioTray.setSelectedAudioOption(audioOption)
    }

    fun setOnAudioOptionSelected(onAudioOptionSelected: (AudioOption) -> Unit) {
        binding.layoutQualityView.binding.audioTray.setOnAudioOptionSelected(onAudioOptionSelected)
    }

    fun setClosedCaptionsOptions(ccOptions: List<CloseCaptionOption>) {
        ccOptions.isEmpty()
        binding.layoutClosedCaptionsView.setClosedCaptionsOptions(ccOptions)
    }

    fun setOnCCOptionSelected(onCCOptionSelected: (CloseCaptionOption) -> Unit) {
        binding.layoutClosedCaptionsView.setOnCCOptionSelected(onCCOptionSelected)
    }

    fun setSelectedClosedCaptionsOption(ccOption: CloseCaptionOption?) {
        binding.layoutClosedCaptionsView.setSelectedClosedCaptionsOption(ccOption)
    }

    fun setDiagnostics(diagnostics: PlayerDiagnostics) {
        binding.layoutDiagnosticView.setDiagnostics(diagnostics)
    }

}
