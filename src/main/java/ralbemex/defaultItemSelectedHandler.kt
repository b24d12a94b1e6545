/*
 * A no-op item-selected handler that ignores any category model passed in.
 */
package ralbemex

import model.VideoCategoryModel

object defaultItemSelectedHandler : (VideoCategoryModel) -> Unit {
  override fun invoke(p1: VideoCategoryModel) = Unit
}
