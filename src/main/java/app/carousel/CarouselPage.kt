/*
 * Carousel screens implement this so their host can read their categories and type and offer them
 * each key; a true result means the page used the key.
 */
package app.carousel

import android.view.KeyEvent
import app.model.ClickThroughType

/**
 * A page of carousel rows as its screen sees it: the categories it shows, the click-through type
 * it stands for, whether its focused row can be navigated into, and its own key handling.
 */
interface CarouselPage {
    val categories: List<String>
    val type: ClickThroughType
    val hasNavigableContent: Boolean
    fun handleKeyEvent(keyEvent: KeyEvent): Boolean
}
