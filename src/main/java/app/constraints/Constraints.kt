/*
 * Builds the multiview layout in a ConstraintSet: callers pick container ids by position, pin and
 * show them with setUpContainers, then size each with constrainSize. Nothing here applies the set;
 * the changes show only once the caller applies it to a ConstraintLayout.
 */
package app.constraints

import android.content.Context
import androidx.constraintlayout.widget.ConstraintSet
import au.com.velsarex.ares.tv.R

/**
 * Positions are zero-based, so second reads index 1; a list shorter than two throws
 * IndexOutOfBoundsException, and third and fourth behave the same way.
 */
fun second(containerIds: List<Int>): Int = containerIds[1]

fun third(containerIds: List<Int>): Int = containerIds[2]

fun fourth(containerIds: List<Int>): Int = containerIds[3]

fun getBorderWidth(context: Context): Int = context.resources.getDimensionPixelSize(R.dimen.multiview_border_width)

/**
 * The first container stretches between its constraints; every other one is pinned to the parent
 * on all sides and shown, ready for the layout to move or hide it.
 */
fun setUpContainers(set: ConstraintSet, containerIds: List<Int>) {
    // first() throws NoSuchElementException on an empty list; a list with one id skips the loop.
    set.constrainWidth(containerIds.first(), ConstraintSet.MATCH_CONSTRAINT)
    set.constrainHeight(containerIds.first(), ConstraintSet.MATCH_CONSTRAINT)
    containerIds.drop(1).forEach { id ->
        set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.setVisibility(id, ConstraintSet.VISIBLE)
    }
}

/**
 * Sizes container [id] to width [guideLinePerc] and height [guideLine2] (16:9 of the width when
 * not given), with the given paddings as margins and [guideLine2Perc] as its chain style.
 */
fun ConstraintSet.constrainSize(
    id: Int,
    guideLinePerc: Int,
    guideLine2: Int = guideLinePerc * 9 / 16,
    paddingStart: Int = 0,
    paddingEnd: Int = 0,
    paddingBottom: Int = 0,
    guideLine2Perc: Int = ConstraintSet.CHAIN_SPREAD
) {
    // Default height example: a width of 1600 gives 1600 * 9 / 16 = 900; integer division floors,
    // so 100 gives 56.
    constrainWidth(id, guideLinePerc)
    constrainHeight(id, guideLine2)
    setMargin(id, ConstraintSet.START, paddingStart)
    setMargin(id, ConstraintSet.END, paddingEnd)
    setMargin(id, ConstraintSet.BOTTOM, paddingBottom)
    setHorizontalChainStyle(id, guideLine2Perc)
    setVerticalChainStyle(id, guideLine2Perc)
}
