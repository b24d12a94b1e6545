/*
 * A function, so its answer can change between calls.
 */
package app.core

/** A screen that says whether it keeps the focus for itself. */
interface FocusKeeper {
    fun keepsFocus(): Boolean
}
