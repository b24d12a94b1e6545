/*
 * Subclasses pass a layout id to the Fragment constructor, which inflates it. View model state
 * flows through viewModelStateStore: onCreate gives it the saved bundle, attachViewModel registers
 * persistable models, restoreState pushes the saved values into them, and onSaveInstanceState
 * writes them back out.
 */
package app.core

import android.os.Bundle
import android.view.KeyEvent
import android.widget.EditText
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import analytics.AnalyticsManager
import app.ui2.PersistableViewModel
import au.com.velsarex.adobeanalytics.AdobeAnalyticsManagerImpl
import javax.inject.Inject

/**
 * Base of the app's screens: inflates the layout it is given, keeps the state of its persistable
 * view models across process death, tracks analytics through the manager that the screen's inject
 * call sets, and takes keys and back presses from the activity.
 */
abstract class BaseLayoutFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    /**
     * lateinit, so reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var adobeAnalyticsManager: AnalyticsManager

    val viewModelStateStore = ViewModelStateStore()

    /** True while a text field of this screen holds focus. */
    val isTextInputFocused: Boolean
        get() = view?.findFocus() is EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the bundle is already in the store when anything run from
        // onCreate attaches and restores view models. It is null on a first start.
        viewModelStateStore.savedState = savedInstanceState
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModelStateStore.saveViewModels(outState)
    }

    /** Hands a screen's view model to the state store when it is persistable; returns it. */
    fun <T : ViewModel> attachViewModel(viewModel: T): T {
        // Non-persistable view models pass through untracked, so their state is not saved.
        if (viewModel is PersistableViewModel) viewModelStateStore.attachViewModel(viewModel)
        return viewModel
    }

    /** Restores the attached view models' state from the screen's saved state. */
    fun restoreState() = viewModelStateStore.restoreViewModels()

    /** Lets the analytics manager follow this screen's view (resume, pause, destroy). */
    open fun setupAnalytics() {
        (adobeAnalyticsManager as? AdobeAnalyticsManagerImpl)?.registerLifecycleOwner(viewLifecycleOwner)
    }

    /** A key the activity passes on; key downs go to [onKeyDown]. True when the screen used it. */
    open fun handleKeyEvent(keyEvent: KeyEvent): Boolean =
        keyEvent.action == KeyEvent.ACTION_DOWN && onKeyDown(keyEvent)

    /**
     * Reached only for ACTION_DOWN; handleKeyEvent returns false for key ups without calling this.
     */
    open fun onKeyDown(keyEvent: KeyEvent): Boolean = false

    /** True when the screen handled the back press itself. */
    open fun onBackPressed(): Boolean = false
}
