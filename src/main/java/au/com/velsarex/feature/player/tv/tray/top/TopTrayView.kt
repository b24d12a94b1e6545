package au.com.velsarex.feature.player.tv.tray.top

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.velsarex.feature.player.tv.tray.top.audiooptions.AudioOptionsTrayView
import au.com.velsarex.feature.player.tv.tray.top.closedcaptions.ClosedCaptionsTrayView
import au.com.velsarex.feature.player.tv.tray.top.diagnostics.DiagnosticView
import au.com.velsarex.feature.player.tv.tray.top.quality.QualityTrayView
import e.isActionDown
import e.isBack
import e.isDpadCenter
import e.isDpadDown
import e.isDpadLeft
import e.isDpadRight
import e.isDpadUp
import h4.TopTrayBinding
import i4.AudioOption
import i4.ClosedCaptionOption
import i4.QualityOption
import i4.TrayView
import i6.DiagnosticsInfo
import r4.CategoriesInitializer
import r4.CategoryAdapter
import r4.CategoryAdapterFactory
import r4.TopTrayBindingInitializer

/**
 * Custom view that renders the top tray.
 * The tray shows a list of categories (audio, quality, diagnostics and closed captions) and the options of the selected one
 */
class TopTrayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0), TrayView {

    private val binding: TopTrayBinding by lazy(TopTrayBindingInitializer(context, this))

    private var closedCaptionsEnabled: Boolean = false

    private val categoryAdapter: CategoryAdapter by lazy(CategoryAdapterFactory.INSTANCE)

    private val layoutQualityView: QualityTrayView
        get() = binding.layoutQualityView

    private val layoutAudioOptionsView: AudioOptionsTrayView
        get() = binding.layoutAudioOptionsView

    private val layoutClosedCaptionsView: ClosedCaptionsTrayView
        get() = binding.layoutClosedCaptionsView

    private val layoutDiagnosticView: DiagnosticView
        get() = binding.layoutDiagnosticView

    private val categories: List<TrayCategory> by lazy(CategoriesInitializer(this))

    init {
        // Setup categories
        binding.categoryRecycler.apply {
            adapter = categoryAdapter
            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
            // Item animations are off so selection changes redraw at once while moving through
            // categories.
            itemAnimator = null
        }
    }

    /**
     * Only one options panel is VISIBLE at a time, the one matching the chosen category; the
     * others are GONE so they take no space or focus. The index must be inside categories.
     */
    private fun setSelectedCategoryIndex(index: Int) {
        categoryAdapter.selectCategory(categories[index])

        when (categories[index]) {
            TrayCategory.AUDIO_OPTIONS -> {
                layoutAudioOptionsView.visibility = View.VISIBLE
                layoutQualityView.visibility = View.GONE
                layoutDiagnosticView.visibility = View.GONE
                layoutClosedCaptionsView.visibility = View.GONE
            }

            TrayCategory.QUALITY_OPTIONS -> {
                layoutAudioOptionsView.visibility = View.GONE
                layoutQualityView.visibility = View.VISIBLE
                layoutDiagnosticView.visibility = View.GONE
                layoutClosedCaptionsView.visibility = View.GONE
            }

            TrayCategory.DIAGNOSTIC -> {
                layoutAudioOptionsView.visibility = View.GONE
                layoutQualityView.visibility = View.GONE
                layoutDiagnosticView.visibility = View.VISIBLE
                layoutClosedCaptionsView.visibility = View.GONE
            }

            TrayCategory.CLOSED_CAPTIONS -> {
                layoutAudioOptionsView.visibility = View.GONE
                layoutQualityView.visibility = View.GONE
                layoutDiagnosticView.visibility = View.GONE
                layoutClosedCaptionsView.visibility = View.VISIBLE
            }
        }
        binding.categoryRecycler.g0(index)
    }

    /**
     * Shows the tray and focuses the category list
     */
    fun show() {
        // Focus is asked for before the tray becomes visible, so key events go to the category
        // list first.
        binding.categoryRecycler.requestFocus()
        visibility = View.VISIBLE
    }

    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        // Handle the back event here
        var isConsumed: Boolean

        if (keyEvent.isActionDown()) {
            if (keyEvent.isBack()) {
                visibility = View.GONE
                isConsumed = true
            } else if (binding.categoryRecycler.isFocused) {
                if (keyEvent.isDpadDown()) {
                    // Gives -1 when nothing is selected, so Down then selects the first category.
                    val index = categories.indexOf(categoryAdapter.selectedCategory)

                    // Moving down from the last category closes the tray instead of wrapping to
                    // the first one.
                    if (index >= (categories.size - 1)) {
                        visibility = View.GONE
                    } else {
                        setSelectedCategoryIndex(index + 1)
                    }

                    isConsumed = true
                } else if (keyEvent.isDpadUp()) {
                    val index = categories.indexOf(categoryAdapter.selectedCategory)
                    // Up on the first category is consumed but does nothing, so focus can't leave
                    // the tray upwards.
                    if (index > 0) {
                        setSelectedCategoryIndex(index - 1)
                    }
                    isConsumed = true
                } else if (keyEvent.isDpadRight()) {
                    when (categoryAdapter.selectedCategory) {
                        TrayCategory.AUDIO_OPTIONS -> layoutAudioOptionsView.requestFocus()
                        TrayCategory.QUALITY_OPTIONS -> layoutQualityView.requestFocus()
                        TrayCategory.DIAGNOSTIC -> layoutDiagnosticView.requestFocus()
                        TrayCategory.CLOSED_CAPTIONS -> layoutClosedCaptionsView.requestFocus()
                        else -> Unit
                    }
                    isConsumed = true
                } else if (keyEvent.isDpadLeft()) {
                    // Left is not consumed, so the key keeps its normal dispatch.
                    isConsumed = false
                } else {
                    // Center always moves focus to the quality options, whichever category is
                    // selected.
                    isConsumed = if (keyEvent.isDpadCenter()) {
                        layoutQualityView.requestFocus()
                        true
                    } else {
                        false
                    }
                }
            } else {
                // Delegate the key event to the layouts
                isConsumed = when (categoryAdapter.selectedCategory) {
                    TrayCategory.AUDIO_OPTIONS -> layoutAudioOptionsView.dispatchKeyEvent(keyEvent)
                    TrayCategory.QUALITY_OPTIONS -> layoutQualityView.dispatchKeyEvent(keyEvent)
                    TrayCategory.DIAGNOSTIC -> layoutDiagnosticView.dispatchKeyEvent(keyEvent)
                    TrayCategory.CLOSED_CAPTIONS -> layoutClosedCaptionsView.dispatchKeyEvent(keyEvent)
                    else -> super.dispatchKeyEvent(keyEvent)
                }
            }
        } else {
            isConsumed = super.dispatchKeyEvent(keyEvent)
        }

        return isConsumed
    }

    /**
     * Shown here depends only on this view's own visibility, not on whether its parents are
     * visible.
     */
    override fun isShown(): Boolean = visibility == View.VISIBLE

    /**
     * Provided audio option list will be shown on the tray view
     * @param audioOptions list of audio options
     */
    override fun setAudioOptions(audioOptions: List<AudioOption>) {
        layoutAudioOptionsView.setAudioOptions(audioOptions)
    }

    /**
     * Provided closed caption options list will be shown on the tray view
     * @param ccOptions list of closed caption options
     */
    override fun setClosedCaptionsOptions(ccOptions: List<ClosedCaptionOption>) {
        layoutClosedCaptionsView.setClosedCaptionsOptions(ccOptions)
    }
    /**
     * Provided Diagnostics information will be shown on the tray view
     * @param diagnostics Diagnostics information
     */
    override fun setDiagnostics(diagnostics: DiagnosticsInfo) {
        layoutDiagnosticView.setDiagnostics(diagnostics)
    }

    /**
     * Sets the category list again each call and always resets the selection to the first
     * category; categories must not be empty.
     */
    override fun setIsClosedCaptionsEnabled(enabled: Boolean) {
        closedCaptionsEnabled = enabled
        // Populate the categories
        categoryAdapter.setCategories(categories)
        // Select the first category
        categoryAdapter.selectCategory(categories[0])
    }

    /**
     * Listening to the audio option item click events
     * @param onAudioOptionSelected Callback on the click of Audio item
     */
    override fun setOnAudioOptionSelected(onAudioOptionSelected: (audioOption: AudioOption) -> Unit) {
        layoutAudioOptionsView.setOnAudioOptionSelected(onAudioOptionSelected)
    }

    /**
     * Listening to the Closed caption item selection
     * @param onCCOptionSelected Callback on the click of CC item
     */
    override fun setOnCCOptionSelected(onCCOptionSelected: (ccOption: ClosedCaptionOption) -> Unit) {
        layoutClosedCaptionsView.setOnCCOptionSelected(onCCOptionSelected)
    }

    /**
     * Listening to the Stream Quality item click events
     * @param onQualityOptionSelected Callback on the click of stream quality item
     */
    override fun setOnQualityOptionSelected(onQualityOptionSelected: (quality: QualityOption) -> Unit) {
        layoutQualityView.setOnQualityOptionSelected(onQualityOptionSelected)
    }

    /**
     * Stream quality option list will be shown on the tray view
     * @param qualityOptions list of stream quality options
     */
    override fun setQualityOptions(qualityOptions: List<QualityOption>) {
        layoutQualityView.setQualityOptions(qualityOptions)
    }

    /**
     * To set the selected audio option on the audio list
     * @param audioOption selected audio option
     */
    override fun setSelectedAudioOption(audioOption: AudioOption) {
        layoutAudioOptionsView.setSelectedAudioOption(audioOption)
    }

    /**
     * Set the selected closed caption option
     * @param option Selected Closed caption option
     */
    override fun setSelectedClosedCaptionsOption(option: ClosedCaptionOption?) {
        layoutClosedCaptionsView.setSelectedClosedCaptionsOption(option)
    }

    /**
     * Set the selected stream quality option
     * @param quality Selected quality option
     */
    override fun setSelectedQualityOption(quality: QualityOption) {
        layoutQualityView.setSelectedQualityOption(quality)
    }
}
