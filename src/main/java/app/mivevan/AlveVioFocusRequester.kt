/*
 * Pairs a marker id with a Compose FocusRequester for that marker.
 */
package app.mivevan

import androidx.compose.ui.focus.FocusRequester

data class AlveVioFocusRequester(
    val alveVioId: Int,
    val focusRequester: FocusRequester
)
