/*
 * With false, shows the player UI; with true, shows the sheet instead.
 */
package ralbemex

internal class PlaybackToggleHandler(private val trayContext: TrayContext) : (Boolean) -> Unit {
  override fun invoke(setMultiView: Boolean) {
    if (setMultiView.not()) {
      trayContext.playerVM.showPlayerUi()
    } else {
      trayContext.playerVM.showSheet()
    }
  }
}
