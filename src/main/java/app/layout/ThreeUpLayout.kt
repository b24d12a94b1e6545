/*
 * Lays out three players: a large one on the left at full height, and two small ones stacked on
 * the right. Heights follow playerWidth unless the large player would exceed contentLimit. In that
 * case heights are capped to contentLimit, and each small player gets half of it less a border.
 * Widths come from those heights through widthForHeight, and the given ConstraintSet is changed
 * and returned.
 */
package app.layout

import android.content.Context
import androidx.constraintlayout.widget.ConstraintSet
import app.constraints.constrainSize
import app.constraints.getBorderWidth
import app.constraints.second
import app.constraints.third
import app.dimens.Dimens
import au.com.velsarex.ares.tv.R
import kotlin.math.min
import kotlin.math.roundToInt

abstract class ThreeUpLayout : LayoutOption() {
	final override fun getIconRes(): Int = R.drawable.ic_split_view_3up
	
	final override fun applyLayout(context: Context, constraints: ConstraintSet, containerIds: List<Int>, playerWidth: Int, contentLimit: Int): ConstraintSet {
		val borderWidth = getBorderWidth(context)
		val availableWidth = playerWidth
		// With width 1920 and border 4: (17280 - 100) / 48 = 357.9, rounded to 358, so the large
		// player is 358 * 2 + 4 = 720 tall.
		val contentWidth = ((availableWidth * 9 - 25 * borderWidth) / 48f).roundToInt()
		val playerContainerSize = contentWidth * 2 + borderWidth
		// If contentLimit is 1080, 720 fits and the computed heights are used; if it is 600,
		// heights are capped instead.
		val applyTopLevelDimensions = playerContainerSize <= contentLimit
		val landscapeStart = Dimens.DimenUtils.widthForHeight(if (applyTopLevelDimensions) playerContainerSize else contentLimit)
		val containerHeight = if (applyTopLevelDimensions) playerContainerSize else contentLimit
		
		// When capped, the two small players plus one border fill the limit: limit 600 and border
		// 4 give 298 each.
		val smallPlayerHeight = if (applyTopLevelDimensions) {
			contentWidth
		} else {
			((contentLimit - borderWidth) / 2f).roundToInt()
		}
		val landscapeEnd = Dimens.DimenUtils.widthForHeight(smallPlayerHeight)
		
		constraints.also { set ->
			//first player, on the left
			set.connect(containerIds.first(), 3, 0, 3)
			set.connect(containerIds.first(), 4, 0, 4)
			set.connect(containerIds.first(), 6, 0, 6)
			// The first player's end and the second player's start point at each other, forming a
			// horizontal chain.
			set.connect(containerIds.first(), 7, second(containerIds), 6)
			// The end padding is the border, but it drops to the width left over after both
			// players if that is smaller.
			set.constrainSize(
					id = containerIds.first(),
					guideLinePerc = landscapeStart,
					guideLine2 = containerHeight,
					paddingEnd = min(availableWidth - landscapeStart - landscapeEnd, borderWidth),
					guideLine2Perc = 2
			)
			
			//second player, top right
			set.connect(second(containerIds), 3, 0, 3)
			// The second player's bottom links to the third player's top and back, stacking the
			// two vertically.
			set.connect(second(containerIds), 4, third(containerIds), 3)
			set.connect(second(containerIds), 6, containerIds.first(), 7)
			set.connect(second(containerIds), 7, 0, 7)
			set.constrainSize(
					id = second(containerIds),
					guideLinePerc = landscapeEnd,
					guideLine2 = smallPlayerHeight,
					paddingStart = borderWidth,
					guideLine2Perc = 2
			)
			
			//third player, below the second
			set.connect(third(containerIds), 3, second(containerIds), 4)
			set.connect(third(containerIds), 4, 0, 4)
			// The third player takes its start and end from the second player, so both share one
			// column.
			set.connect(third(containerIds), 6, second(containerIds), 6)
			set.connect(third(containerIds), 7, second(containerIds), 7)
			set.constrainSize(
					id = third(containerIds),
					guideLinePerc = landscapeEnd,
					guideLine2 = smallPlayerHeight,
					guideLine2Perc = 2
			)
		}
		return constraints
	}
}
