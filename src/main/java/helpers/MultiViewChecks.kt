package helpers

import app.layout.MultiAsset
import app.layout.MultiViewState
import app.model.MultiLayout

/** A layout of more than one player is chosen. */
fun MultiViewState.hasMultiView(): Boolean = selectedMultiLayout != MultiLayout.STANDARD

/** The two slots of the double layout each hold a video. */
fun MultiViewState.supportsDoubleLayout(): Boolean =
    multiAssetList.count { it is MultiAsset.Video } == MultiLayout.DOUBLE.count
