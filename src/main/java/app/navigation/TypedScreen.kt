/*
 * Lets a screen report its ClickThroughType through one read-only property.
 */
package app.navigation

import app.model.ClickThroughType

/** A screen that stands for one click-through type. */
interface TypedScreen {
    val type: ClickThroughType
}
