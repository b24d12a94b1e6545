package ralbemex

import model.VideoID

/**
 * Reports no multi-view index for any video ID, always returning null.
 */
object defaultMultiViewIndex : (VideoID) -> Int? {
  override fun invoke(item: VideoID): Int? = null
}
