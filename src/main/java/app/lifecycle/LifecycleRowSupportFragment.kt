package app.lifecycle

import android.os.Bundle

import androidx.leanback.app.RowsSupportFragment

import app.core.ViewModelStateStore

/**
 * Keeps the selected row position and view models across recreation; RowsSupportFragment is the Leanback base this
 * builds on.
 */
open class LifecycleRowSupportFragment : RowsSupportFragment() {

    val selection = ViewModelStateStore()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the restored bundle to the store before any view model is read, so state survives
        // recreation.
        selection.savedState = savedInstanceState
    }

    // Saves the selected row position and the stored view models; super is not called.
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(CURRENTLY_SELECTED_POSITION_KEY, this.selectedPosition)
        selection.saveViewModels(outState)
    }

    companion object {
        const val CURRENTLY_SELECTED_POSITION_KEY = "currentSelectedPosition"
    }

}
