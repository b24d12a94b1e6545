/*
 * Leanback list adapter prefilled with the given closed caption states.
 */
package closedcaption

import androidx.leanback.widget.ArrayObjectAdapter

class ClosedCaptionsAdapter(items: List<ClosedCaptionState> = emptyList()) : ArrayObjectAdapter() {

    init {
        // With a null diff callback, setItems replaces the whole contents instead of diffing them.
        setItems(items, null)
    }
}
