package app.mivevan

import z0.t_2

/**
 * Pairs a key moment id with the focus requester for its marker.
 */
data class AlveVioFocusRequester(
    val alveVioId: Int,
    val focusRequester: t_2
)
