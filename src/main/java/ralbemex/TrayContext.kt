/*
 * Bundles the bottom tray view and player view model for handlers.
 */
package ralbemex

import au.com.velsarex.player.tv.tray.bottom.BottomRalbeMexView
import player.multiview.PlayerViewModel

class TrayContext(
  val bottomTray: BottomRalbeMexView,
  val playerVM: PlayerViewModel,
)
