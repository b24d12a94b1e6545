/*
 * A single-method interface, so a lambda can stand in for dismissing.
 */
package loading

/** A loading indicator shown over the screens until the navigator dismisses it. */
fun interface LoadingIndicator {
    fun dismiss()
}
