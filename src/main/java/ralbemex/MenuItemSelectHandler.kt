/*
 * Forwards each selected category model straight to the player view model's menu-item selection
 * callback.
 */
package ralbemex

import model.VideoCategoryModel
import player.multiview.PlayerViewModel

internal class MenuItemSelectHandler(private val playerVM: PlayerViewModel) : (VideoCategoryModel) -> Unit {
  override fun invoke(model: VideoCategoryModel) {
    playerVM.onMenuItemSelected(model)
  }
}
