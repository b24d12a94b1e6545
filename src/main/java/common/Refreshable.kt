/*
 * A single call with no arguments or result; each implementer decides what reloading does.
 */
package common

/** Something that reloads what it shows when asked. */
interface Refreshable {
    fun refresh()
}
