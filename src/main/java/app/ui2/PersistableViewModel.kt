/*
 * A two-way state hook: saveState writes into the bundle that restoreState later reads.
 */
package app.ui2

import android.os.Bundle

// A view model whose state ViewModelStateStore saves into and restores from the screen's bundle
interface PersistableViewModel {
    fun saveState(bundle: Bundle)
    fun restoreState(bundle: Bundle)
}
