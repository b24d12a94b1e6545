/*
 * Builds a picture-in-picture arrangement on the given ConstraintSet, which is changed and
 * returned. The first container is pinned to all four parent sides. setUpContainers runs next. The
 * second container then has its top and start cleared and is anchored only by bottom and end to
 * the first container's corner.
 */
package app.layout

import android.content.Context
import androidx.constraintlayout.widget.ConstraintSet
import app.constraints.constrainSize
import app.constraints.getBorderWidth
import app.constraints.second
import app.constraints.setUpContainers
import app.dimens.Dimens
import app.ui.UiUtils
import au.com.velsarex.ares.tv.R
import kotlin.math.min

abstract class PipLayout : LayoutOption() {
	final override fun getIconRes(): Int = R.drawable.ic_split_view_pip
	
	final override fun applyLayout(context: Context, constraints: ConstraintSet, containerIds: List<Int>, playerWidth: Int, contentLimit: Int): ConstraintSet = constraints.also { set ->
		val borderWidth = getBorderWidth(context)
		
		// Sides 3, 4, 6 and 7 are ConstraintSet TOP, BOTTOM, START and END, and 0 is the parent
		// id.
		set.connect(containerIds.first(), 3, 0, 3)
		set.connect(containerIds.first(), 4, 0, 4)
		set.connect(containerIds.first(), 6, 0, 6)
		set.connect(containerIds.first(), 7, 0, 7)
		
		setUpContainers(set, containerIds)
		
		set.clear(second(containerIds), 3)
		set.connect(second(containerIds), 4, containerIds.first(), 4)
		set.clear(second(containerIds), 6)
		set.connect(second(containerIds), 7, containerIds.first(), 7)
		
		// Landscape or tablet screens pad by the border width; phones in portrait pad by the
		// border stroke width.
		val sidePadding = if (UiUtils.isLandscape(context) || context.applicationContext.resources.getBoolean(R.bool.is_tablet))
			borderWidth
		else
			context.resources.getDimensionPixelSize(R.dimen.border_stroke_width)
		
		
		// The size comes from the smaller of playerWidth and the width matching contentLimit,
		// scaled by the pip_player_size_ratio dimension.
		set.constrainSize(
				id = second(containerIds),
				guideLinePerc = (min(playerWidth, Dimens.DimenUtils.widthForHeight(contentLimit))
					* context.resources.getDimension(R.dimen.pip_player_size_ratio))
					.toInt(),
				paddingStart = sidePadding,
				paddingEnd = sidePadding,
				paddingBottom = Dimens.DimenUtils.bottomInset(context)
		)
	}
}
