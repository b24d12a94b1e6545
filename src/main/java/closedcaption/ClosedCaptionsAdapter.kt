package closedcaption

import androidx.leanback.widget.a_2

class ClosedCaptionsAdapter(items: List<ClosedCaptionState> = emptyList()) : a_2() {

    /**
     * The given items are handed to j at construction; no items means an empty list.
     */
    init {
        j(items)
    }
}
