package ralbemex

import app.support.extensions.LayoutHelpers
import model.VideoID

internal class MultiIndexGetter(private val trayContext: TrayContext) : (VideoID) -> Int? {

  override fun invoke(videoId: VideoID): Int? {
    val multiViewState = trayContext.playerVM.getMultiViewState()
    val index = LayoutHelpers.indexOfVideo(multiViewState, videoId)

    // A negative index (item not in the multi view) is dropped once the view is full
    return when {
      // An unknown video has no index.
      index == null -> null
      // Either a full page or a full view state is enough to drop a negative index.
      index < 0 && (LayoutHelpers.hasEnoughItemsForPage(multiViewState) || LayoutHelpers.isFullViewState(
          multiViewState)) -> null
      else -> index
    }
  }
}
