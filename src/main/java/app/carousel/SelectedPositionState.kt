/*
 * Holds one row's selected position, where -1 means none, and keeps it in a bundle across saves.
 */
package app.carousel

import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.ui2.PersistableViewModel

class SelectedPositionState : ViewModel(), PersistableViewModel {
    var selectedPosition: Int = -1

    override fun saveState(bundle: Bundle) {
        bundle.putInt("selectedPosition", selectedPosition)
    }

    override fun restoreState(bundle: Bundle) {
        // A bundle without this key restores 0, not -1.
        selectedPosition = bundle.getInt("selectedPosition")
    }
}
