package ralbemex

import helpers.LayoutHelpers
import app.model.MultiLayout

internal class ResetTrackSelection(private val trayContext: TrayContext) : () -> Unit {
  override fun invoke() {
    // Already in a non-standard layout: only reselect the first video.
    if (LayoutHelpers.isNonStandardLayout(trayContext.playerVM.getMultiViewState())) {
      trayContext.playerVM.selectFirstVideo()
    } else {
      // switch to the first non-standard layout in the list, if any, then enter edit mode
      with(trayContext.playerVM.multiViewModel) {
        getMultiViewState().layoutList.firstOrNull { it != MultiLayout.STANDARD }?.let {
            applyLayout(it, true)
            setPlayerUiState(getPlayerUiState().copy(isInMultiView = true))
        }
        // Edit mode is switched on even when the list has no non-standard layout.
        setMultiViewState(
            getMultiViewState().copy(
                isInEditMode = true
            )
        )
      }
    }
  }
}
