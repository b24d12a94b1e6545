package app.core

import android.os.Bundle
import app.ui2.PersistableViewModel

/**
 * Class to maintain view model states up to process death. The containing screen adds each view model
 * it wants to keep state for to the store; a view model attached while a saved state is present gets
 * its own state restored from it.
 * When the containing screen is saving its state, this class persists each view model into that state.
 */
class ViewModelStateStore {

    private var viewModels = mutableMapOf<String, PersistableViewModel>()

    var savedState: Bundle? = null

    /**
     * Attach a view model to the store. If the saved state holds a bundle for this view model,
     * that bundle is restored into it.
     */
    fun attachViewModel(persistableVM: PersistableViewModel) {
        // Entries are keyed by the runtime class name, so two instances of one class share one
        // slot and the second is ignored.
        val vmName = persistableVM::class.java.name
        // this vm hasn't been attached, add it
        if (viewModels[vmName] == null) {
            viewModels[vmName] = persistableVM

            // Restore happens only on first attachment, and only when a saved state was assigned
            // beforehand.
            savedState?.getBundle(vmName)?.let { state ->
                persistableVM.restoreState(state)
            }
        }
    }

    /** Restores every attached view model whose bundle the saved state holds. */
    fun restoreViewModels() = viewModels.forEach { (vmName, persistableVM) ->
        savedState?.getBundle(vmName)?.let { persistableVM.restoreState(it) }
    }

    /**
     * When persisting the state for a screen i.e when onSaveInstanceState is called, this function
     * should be called with that bundle. Each view model saves its state into its own bundle inside it,
     * keyed by the view model's class name, and the store is cleared afterwards.
     */
    fun saveViewModels(outState: Bundle) {
        viewModels.forEach { entry ->
            val vmName = entry.value::class.java.name
            // An existing bundle under the same key is reused, so a view model writes into it
            // rather than replacing it.
            val savedState =
                outState.getBundle(vmName) ?: Bundle().also { vmBundle ->
                    outState.putBundle(
                        vmName, vmBundle
                    )
                }
            entry.value.saveState(savedState)
        }
        // Clearing means view models must be attached again before the next save.
        viewModels.clear()
    }
}
