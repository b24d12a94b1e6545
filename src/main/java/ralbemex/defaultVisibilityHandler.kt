/*
 * A no-op visibility handler that ignores the Boolean it receives.
 */
package ralbemex

object defaultVisibilityHandler : (Boolean) -> Unit {
  override fun invoke(p1: Boolean) = Unit
}
