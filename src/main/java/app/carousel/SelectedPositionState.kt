package app.carousel

import android.os.Bundle
import androidx.lifecycle.f0_2
import app.ui2.PersistableViewModel

class SelectedPositionState : f0_2(), PersistableViewModel {
    /**
     * -1 means no position has been saved yet.
     */
    var selectedPosition: Int = -1

    override fun onSaveInstanceState(bundle: Bundle) {
        bundle.putInt("selectedPosition", selectedPosition)
    }

    override fun onRestoreInstanceState(bundle: Bundle) {
        // A bundle without the key gives 0, not -1.
        selectedPosition = bundle.getInt("selectedPosition")
    }
}
