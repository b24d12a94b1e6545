/*
 * A no-op multi-button click handler; invoking it does nothing at all.
 */
package ralbemex

object defaultMultiButtonClick : () -> Unit {
  override fun invoke() = Unit
}
