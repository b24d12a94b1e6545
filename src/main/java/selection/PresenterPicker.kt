package selection

import androidx.leanback.widget.PresenterSelector

/**
 * Picks the presenter for each item of a leanback row.
 */
abstract class PresenterPicker : PresenterSelector()
