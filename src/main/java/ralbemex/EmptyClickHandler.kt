/*
 * A click handler for category models that ignores every click.
 */
package ralbemex

import model.VideoCategoryModel

object EmptyClickHandler : (VideoCategoryModel) -> Unit {
  override fun invoke(p1: VideoCategoryModel) = Unit
}
