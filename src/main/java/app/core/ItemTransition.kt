package app.core

import au.com.velsarex.network.model.home.Content
import core.TransitionDirection

/**
 * The pair's first element is not constrained; old items and animation type may be null.
 * Each pair is a focused item and the item after it in its row. The animation type is the key
 * press that moved focus (0 none, 1 up or down, 2 along the row).
 */
data class ItemTransition @JvmOverloads constructor(
    val oldItems: Pair<Any, Content?>?,
    val newItems: Pair<Any, Content?>,
    val animationType: Int,
    val isHero: Boolean = false,
    val hideSynopsis: Boolean = false
) {
    /** The pair this transition ends on, which the next one starts from. */
    val oldAndNewContent get() = newItems
    val from get() = oldItems
    val to get() = newItems
    val isExpanded get() = isHero
    val showDetails get() = !hideSynopsis

    /**
     * A move along the row slides the tile: forwards when the new item is the one that followed
     * the old item, else backwards. Other moves change the tile without sliding.
     */
    val direction: TransitionDirection?
        get() = when {
            animationType != 2 || oldItems == null -> null
            oldItems.second == newItems.first -> TransitionDirection.FORWARDS
            else -> TransitionDirection.BACKWARDS
        }
}
