/*
 * Holds an immutable snapshot of the multi-view screen: the offered layouts, the asset in each
 * slot, the chosen layout and video, the container order, and the overlay, selector and view
 * modes. Changes are made by copying the snapshot, and equality decides whether a new one is
 * published. It is written to and rebuilt from a Parcel field by field, so writeToParcel and
 * createFromParcel must keep the same order and types.
 */
package app.layout

import android.os.Parcel
import android.os.Parcelable
import app.model.MultiLayout
import app.model.VideoId

/**
 * containerOrder starts as four container indices in identity order. selectedVideoIndex can be -1
 * after a layout change that finds no matching video slot.
 */
data class MultiViewState (
   val isInEditMode: Boolean = false,
   val shouldOnBoard: Boolean = false,
   val layoutList: List<MultiLayout> = emptyList(),
   val multiAssetList: List<MultiAsset> = emptyList(),
   val selectedMultiLayout: MultiLayout = MultiLayout.STANDARD,
   val selectedVideo: VideoId? = null,
   val selectedVideoIndex: Int = 0,
   val containerOrder: List<Int> = listOf(0, 1, 2, 3),
   val selectedOverlayState: OverlayState = OverlayState.NO_OVERLAY,
   val layoutSelectorMode: LayoutSelectorMode = LayoutSelectorMode.HIDDEN,
   val multiState: MultiState = MultiState.STANDARD_VIEW_STATE
): Parcelable {

   /** More than one player is laid out: a multi-view layout is chosen and shown. */
   val isMultiLayoutActive: Boolean
      get() = selectedMultiLayout != MultiLayout.STANDARD && multiState != MultiState.STANDARD_VIEW_STATE

   /** Only one player plays. */
   val isSingleVideo: Boolean get() = multiAssetList.size <= 1

   /** The layout may be edited: more than one layout is offered. */
   val canEditLayout: Boolean get() = layoutList.isNotEmpty()

   /** No multi-view asset is set. */
   fun isEmpty(): Boolean = multiAssetList.isEmpty()

   /** A multi-view is shown: a layout of several players, with its assets, one of them selected. */
   fun isMultiViewReady(): Boolean = isMultiLayoutActive && multiAssetList.isNotEmpty() && selectedVideoIndex >= 0

   override fun describeContents(): Int = 0

   /**
    * Lists are written as a size followed by their elements, enums as their constant names, and
    * booleans as the ints 1 or 0.
    */
   override fun writeToParcel(
      out: Parcel,
      flags: Int
   ) = with(out) {
      writeInt(if (isInEditMode) 1 else 0)
      writeInt(if (shouldOnBoard) 1 else 0)
      writeInt(layoutList.size)
      layoutList.forEach { writeString(it.name) }
      writeInt(multiAssetList.size)
      // writeParcelable also records each asset's class, so the matching CREATOR rebuilds a Video
      // or an Empty on reading.
      multiAssetList.forEach { writeParcelable(it, flags) }
      writeString(selectedMultiLayout.name)
      // A null selectedVideo is written as null and is read back as null.
      writeParcelable(selectedVideo, flags)
      writeInt(selectedVideoIndex)
      writeInt(containerOrder.size)
      containerOrder.forEach { writeInt(it) }
      writeString(selectedOverlayState.name)
      writeString(layoutSelectorMode.name)
      writeString(multiState.name)
   }

   companion object CREATOR : Parcelable.Creator<MultiViewState> {

      override fun createFromParcel(parcel: Parcel): MultiViewState {
         // Any nonzero int reads back as true.
         val isInEditMode = parcel.readInt() != 0
         val shouldOnBoard = parcel.readInt() != 0
         val layoutListSize = parcel.readInt()
         val layoutList = ArrayList<MultiLayout>(layoutListSize)
         repeat(layoutListSize) {
            // valueOf throws IllegalArgumentException when a stored name is not a constant of the
            // enum, and !! throws if the string is null.
            layoutList.add(MultiLayout.valueOf(parcel.readString()!!))
         }
         val multiAssetListSize = parcel.readInt()
         val multiAssetList = ArrayList<MultiAsset>(multiAssetListSize)
         repeat(multiAssetListSize) {
            // !! turns a null entry into a NullPointerException, so every stored asset must be
            // present. The class loader lets the stored asset classes be found.
            multiAssetList.add(parcel.readParcelable<MultiAsset>(
                MultiViewState::class.java.classLoader)!!)
         }
         val selectedMultiLayout = MultiLayout.valueOf(parcel.readString()!!)
         val selectedVideoId = parcel.readParcelable<VideoId>(MultiViewState::class.java.classLoader)
         val selectedVideoIndex = parcel.readInt()
         val containerOrderSize = parcel.readInt()
         val containerOrder = ArrayList<Int>(containerOrderSize)
         repeat(containerOrderSize) {
            containerOrder.add(parcel.readInt())
         }
         val selectedOverlayState = OverlayState.valueOf(parcel.readString()!!)
         val layoutSelectorMode = LayoutSelectorMode.valueOf(
             parcel.readString()!!)
         val multiState = MultiState.valueOf(parcel.readString()!!)
         // Arguments follow the constructor's order, and the reads above follow the write order
         // exactly.
         return MultiViewState(
             isInEditMode,
             shouldOnBoard,
             layoutList,
             multiAssetList,
             selectedMultiLayout,
             selectedVideoId,
             selectedVideoIndex,
             containerOrder,
             selectedOverlayState,
             layoutSelectorMode,
             multiState,
         )
      }

      override fun newArray(size: Int): Array<MultiViewState?> {
         return arrayOfNulls(size)
      }
   }
}
