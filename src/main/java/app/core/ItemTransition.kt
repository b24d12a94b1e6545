package app.core

import au.com.velsarex.network.model.home.Content

/**
 * The pair's first element is not constrained; old items and animation type may be null.
 */
data class ItemTransition @JvmOverloads constructor(
    val oldItems: Pair<Any, Content?>?,
    val newItems: Pair<Any, Content>,
    val animationType: ViewTypes?,
    val isHero: Boolean = false,
    val hideSynopsis: Boolean = false
)
