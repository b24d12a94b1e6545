/*
 * Lays out one large 16:9 tile at the start, beside a column of three small 16:9 tiles. The sizes
 * are chosen so the row fills the surface width, or the surface height if filling the width would
 * make it too tall. applyLayout first solves for the small tile's height from the width and builds
 * the large tile from it. It then checks the large tile against surfaceHeight. Finally it stacks
 * the second, third and fourth containers between the second tile's start and end edges.
 * containerIds needs at least four ids.
 */
package app.layout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import app.dimens.Dimens
import app.extensions.fourth
import app.extensions.horizontalMargin
import app.extensions.second
import app.extensions.setDimensions
import app.extensions.third
import kotlin.math.min
import kotlin.math.roundToInt

abstract class FourUpLayout : app.layout.LayoutOption() {
    private val iconRes = au.com.velsarex.ares.tv.R.drawable.ic_split_view_4up

    override fun applyLayout(context: android.content.Context, constraints: ConstraintSet, containerIds: List<Int>, surfaceWidth: Int, surfaceHeight: Int): ConstraintSet {
        val margin = horizontalMargin(context)
        // This solves bigW + margin + smallW = surfaceWidth, where bigH = 3h + 2·margin and each
        // width is 16/9 of its height. That gives (64h + 41·margin)/9 = surfaceWidth. For example,
        // a width of 1920 with a margin of 16 gives (17280 − 656)/64 = 259.75, which rounds to
        // 260.
        val heightScaledTo16_9 = (surfaceWidth * 9 - 41 * margin) / 64f

        // One large tile beside a column of three small tiles
        val bigWidth = ((3 * heightScaledTo16_9.roundToInt() + 2 * margin) * 16 / 9f).roundToInt()
        // In the example, 3·260 + 32 = 812 becomes a large width of 812·16/9, which rounds to
        // 1444. That width is turned back into a height through Dimens.DIMEN_RATIO_9_16 for the
        // fit test below.
        val bigHeightScaledTo16_9 = (bigWidth * with(Dimens.dimenHolder) { Dimens.DIMEN_RATIO_9_16 }).roundToInt()

        val bigWidth169: Int
        val bigHeight169: Int
        val smallWidth169: Int
        val smallHeight169: Int
        // If the width-fitted large tile is taller than surfaceHeight, it takes the full height
        // instead. The three small tiles then share that height less two margins: a height of 1080
        // with a margin of 16 gives (1080 − 32)/3, which rounds to 349. Widths come from
        // Dimens.DimenUtils.scaledDimen.
        if (bigHeightScaledTo16_9 > surfaceHeight) {
            bigWidth169 = Dimens.DimenUtils.scaledDimen(surfaceHeight)
            bigHeight169 = surfaceHeight
            smallHeight169 = ((surfaceHeight - 2 * margin) / 3f).roundToInt()
            smallWidth169 = Dimens.DimenUtils.scaledDimen(smallHeight169)
        } else {
            bigWidth169 = bigWidth
            bigHeight169 = bigHeightScaledTo16_9
            smallHeight169 = heightScaledTo16_9.roundToInt()
            smallWidth169 = Dimens.DimenUtils.scaledDimen(smallHeight169)
        }

        constraints.connect(containerIds.first(), TOP, PARENT_ID, TOP)
        constraints.connect(containerIds.first(), BOTTOM, PARENT_ID, BOTTOM)
        constraints.connect(containerIds.first(), START, PARENT_ID, START)
        constraints.connect(containerIds.first(), END, containerIds.second(), START)
        // The gap after the large tile is the margin, or the leftover width when that is smaller.
        constraints.setDimensions(containerIds.first(), bigWidth169, bigHeight169, 0, min((surfaceWidth - bigWidth169 - smallWidth169), margin), 0f, 2)

        constraints.connect(containerIds.second(), TOP, PARENT_ID, TOP)
        constraints.connect(containerIds.second(), BOTTOM, containerIds.third(), TOP)
        constraints.connect(containerIds.second(), START, containerIds.first(), END)
        constraints.connect(containerIds.second(), END, PARENT_ID, END)
        constraints.setDimensions(containerIds.second(), smallWidth169, smallHeight169, margin, 0, 0f, 2)

        constraints.connect(containerIds.third(), TOP, containerIds.second(), BOTTOM)
        constraints.connect(containerIds.third(), BOTTOM, containerIds.fourth(), TOP)
        constraints.connect(containerIds.third(), START, containerIds.second(), START)
        constraints.connect(containerIds.third(), END, containerIds.second(), END)
        constraints.setDimensions(containerIds.third(), smallWidth169, smallHeight169, margin, 0, 0f, 2)

        constraints.connect(containerIds.fourth(), TOP, containerIds.third(), BOTTOM)
        constraints.connect(containerIds.fourth(), BOTTOM, PARENT_ID, BOTTOM)
        constraints.connect(containerIds.fourth(), START, containerIds.second(), START)
        constraints.connect(containerIds.fourth(), END, containerIds.second(), END)
        constraints.setDimensions(containerIds.fourth(), smallWidth169, smallHeight169, 0, 0, 0f, 2)

        return constraints
    }

    override fun getIconRes(): Int {
        return iconRes
    }
}
