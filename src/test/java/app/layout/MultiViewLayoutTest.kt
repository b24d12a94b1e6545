/*
 * Checks the multi-view player layouts by applying each LayoutOption to a real ConstraintLayout,
 * measuring and laying it out at a given size, and reading back each container's bounds and
 * visibility. It also checks which option each MultiLayout maps to with and without a phone. Two
 * more tests cover MultiViewController keeping a still-playing video in its container and
 * LayoutOption and MultiViewState surviving a Parcel round trip. Because the screen is mdpi, dp
 * equal pixels, so the sizes asserted are plain pixel counts.
 */
package app.layout

import android.app.Application
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.model.MultiLayout
import app.playback.model.BingeVideoID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Lays the player containers out as the multi-view screen does, on a 1920x1080 mdpi TV. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w1920dp-h1080dp-land-mdpi")
class MultiViewLayoutTest {

    /**
     * Adds count empty FrameLayouts with fresh ids, lets the option write their constraints into a
     * set cloned from the parent, then applies the set, measures and lays out at width by height.
     * The result keeps the order of ids, so index 0 is the first container.
     */
    private fun layOut(option: LayoutOption, width: Int, height: Int, count: Int = 4): List<Pair<Rect, Int>> {
        val context = RuntimeEnvironment.getApplication()
        val parent = ConstraintLayout(context)
        val ids = (1..count).map { View.generateViewId().also { id -> parent.addView(FrameLayout(context).apply { this.id = id }) } }
        // clone copies each child's current layout params into the set, giving applyLayout a base
        // to edit.
        val set = ConstraintSet().apply { clone(parent) }
        option.applyLayout(context, set, ids, width, height).applyTo(parent)
        // EXACTLY specs fix the parent at width by height, so the option's constraints resolve
        // against exactly those sizes.
        parent.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, width, height)
        return ids.map { id -> parent.findViewById<View>(id)!!.let { Rect(it.left, it.top, it.right, it.bottom) to it.visibility } }
    }

    private fun size(rect: Rect) = rect.width() to rect.height()

    @Test
    fun doubleLayoutIsSideBySideOnPhonesAndStackedElsewhere() {
        // The phone flag changes the DOUBLE choice, side by side on phones and stacked otherwise,
        // while FOUR_SPLIT maps to the grid on phones as well.
        assertSame(LayoutOption.DoubleHorizontalOption, MultiLayout.DOUBLE.toOption(isPhone = true))
        assertSame(LayoutOption.DoubleVerticalOption, MultiLayout.DOUBLE.toOption(isPhone = false))
        assertSame(LayoutOption.FourGridOption, MultiLayout.FOUR_SPLIT.toOption(isPhone = true))
    }

    @Test
    fun standardLayoutFillsTheScreenAndHidesTheOtherContainers() {
        val tiles = layOut(LayoutOption.StandardOption, 1920, 1080)
        assertEquals(Rect(0, 0, 1920, 1080), tiles[0].first)
        // Unused containers are GONE rather than INVISIBLE, so they take no space in the layout.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.GONE), tiles.map { it.second })
    }

    @Test
    fun twoUpHorizontalPlacesTwoTilesSideBySideOneMarginApart() {
        val (first, second) = layOut(LayoutOption.DoubleHorizontalOption, 1920, 1080, 2).map { it.first }
        // 956 is (1920 - 8) / 2 for two tiles one 8 px margin apart, and 956 × 9 / 16 = 537.75
        // gives the height of 537.
        assertEquals(956 to 537, size(first))
        assertEquals(956 to 537, size(second))
        assertEquals(first.right + 8, second.left)
        assertEquals(first.top, second.top)
    }

    @Test
    fun fourUpPutsOneLargeTileBesideAColumnOfThree() {
        val tiles = layOut(LayoutOption.FourUpOption, 1920, 1080).map { it.first }
        // The large tile keeps 16:9, since 1442 × 9 / 16 = 811.1. The small tiles are 471 wide and
        // 471 × 9 / 16 = 264.9 high, rounded to 265, and 3 × 265 + 2 × 8 = 811 makes the column as
        // tall as the large tile.
        assertEquals(1442 to 811, size(tiles[0]))
        tiles.drop(1).forEach { assertEquals(471 to 265, size(it)) }
        // Across, the gap is 7 rather than 8, since 1442 + 7 + 471 = 1920.
        assertEquals(tiles[0].right + 7, tiles[1].left)
        assertEquals(tiles[1].bottom + 8, tiles[2].top)
        assertEquals(tiles[2].bottom + 8, tiles[3].top)
    }

    @Test
    fun fourUpIsSizedFromTheHeightWhenTheLargeTileWouldNotFit() {
        // At 1920 by 600 the height limits the size: 600 × 16 / 9 = 1066.7 gives a width of 1067,
        // and 347 × 9 / 16 = 195.2 gives a small-tile height of 195.
        val tiles = layOut(LayoutOption.FourUpOption, 1920, 600).map { it.first }
        assertEquals(1067 to 600, size(tiles[0]))
        tiles.drop(1).forEach { assertEquals(347 to 195, size(it)) }
    }

    @Test
    fun fourGridSplitsTheScreenIntoQuarters() {
        val tiles = layOut(LayoutOption.FourGridOption, 1920, 1080).map { it.first }
        // (1920 - 8) / 2 = 956 and (1080 - 8) / 2 = 536, so the second column starts at 956 + 8 =
        // 964 and the second row at 536 + 8 = 544.
        tiles.forEach { assertEquals(956 to 536, size(it)) }
        assertEquals(Rect(964, 0, 1920, 536), tiles[1])
        assertEquals(Rect(0, 544, 956, 1080), tiles[2])
    }

    @Test
    fun threeUpStacksTwoSmallTilesBesideTheLargeOne() {
        val tiles = layOut(LayoutOption.ThreeUpOption, 1920, 1080, 3).map { it.first }
        // 1280 by 720 is two thirds of the screen each way. The small tiles are 636 wide and 636 ×
        // 9 / 16 = 357.75 high, shown as 358, and they touch with no gap between them.
        assertEquals(1280 to 720, size(tiles[0]))
        assertEquals(636 to 358, size(tiles[1]))
        assertEquals(636 to 358, size(tiles[2]))
        assertEquals(tiles[1].bottom, tiles[2].top)
        assertEquals(tiles[1].left, tiles[2].left)
    }

    @Test
    fun pipFloatsTheSecondPlayerInTheBottomEndCorner() {
        val (main, inset) = layOut(LayoutOption.PipOption, 1920, 1080, 2).map { it.first }
        assertEquals(Rect(0, 0, 1920, 1080), main)
        // The inset is three tenths of the screen each way (576 = 0.3 × 1920, 324 = 0.3 × 1080), 4
        // px in from the right edge and 24 px up from the bottom.
        assertEquals(576 to 324, size(inset))
        assertEquals(1920 - 4, inset.right)
        assertEquals(1080 - 24, inset.bottom)
    }

    @Test
    fun aVideoStillPlayingAfterAChangeKeepsItsContainer() {
        val (a, b, c) = listOf("a", "b", "c").map { MultiAsset.Video(BingeVideoID(it, "home", "", "", null, null)) }
        // The old and new asset lists hold the same videos, so the container order 1, 2, 0 comes
        // back as given.
        assertEquals(listOf(1, 2, 0), MultiViewController.reorderIndices(listOf(a, b, c), listOf(a, b, c), listOf(1, 2, 0)))
    }

    /**
     * writeParcelable records the class name with the value, so reading back with this class
     * loader finds its CREATOR; the parcel is recycled only after the value is read.
     */
    private fun <T : Parcelable> roundTrip(value: T): Any? {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(value, 0)
        // Writing leaves the position at the end, so it is rewound to 0 before reading.
        parcel.setDataPosition(0)
        return parcel.readParcelable<T>(javaClass.classLoader).also { parcel.recycle() }
    }

    @Test
    fun layoutAndStateSurviveAParcelRoundTrip() {
        // assertSame requires the value read back to be the very PipOption instance, not an equal
        // copy.
        assertSame(LayoutOption.PipOption, roundTrip(LayoutOption.PipOption))
        val state = MultiViewState(
            isInEditMode = true,
            layoutList = listOf(MultiLayout.PIP, MultiLayout.FOUR_UP),
            multiAssetList = listOf(MultiAsset.Video(null), MultiAsset.Empty.EMPTY),
            selectedMultiLayout = MultiLayout.PIP,
            selectedVideoIndex = 1,
            containerOrder = listOf(1, 0, 2, 3),
            selectedOverlayState = OverlayState.FULL_OVERLAY,
            layoutSelectorMode = LayoutSelectorMode.EXPANDED,
            multiState = MultiState.FULL_VIEW_STATE
        )
        // Equality here covers every field set above, including the null video id and the
        // container order.
        assertEquals(state, roundTrip(state))
    }
}
