package app.carousel2

import android.view.View
import android.view.ViewGroup

import androidx.leanback.widget.VerticalGridView
import androidx.leanback.widget.n0_2
import androidx.leanback.widget.x_2
import androidx.leanback.widget.y_2
import androidx.leanback.widget.z_2

import au.com.velsarex.ares.tv.R

import c1.h_2

import java.lang.ref.WeakReference

import app.core.BaseApp

import app.carousel.StandardCarouselAdapter

 open class CarouselRowPresenter(
    defaultFocusZoom: Int
) : y_2(defaultFocusZoom) {
    /**
     * A weak reference, so a recycled or detached row view can still be collected.
     */
    var focusedView: WeakReference<View>? = null

     init {
         i = false
         k = false
         e = BaseApp.getInstance().resources.getDimensionPixelSize(R.dimen.standard_carousel_row_height)
         a = CarouselHeaderPresenter()
         c = 0
     }

     private fun updateFocusedHolder(holder: n0_2.b_2, selected: Boolean) {
        val oldFocusedView = focusedView?.get()
        val newFocusedView = holder.a

        // On selection, the previously focused row is hidden if it has scrolled to or above the
        // top of the grid, so it cannot show through above the newly selected row.
        if (selected) {
            if (oldFocusedView != null && oldFocusedView != newFocusedView && getRowTopOffset(
                    oldFocusedView
                ) <= 0
            ) {
                oldFocusedView.visibility = View.INVISIBLE
            }

            if (newFocusedView != null) {
                focusedView = WeakReference(newFocusedView)
            }
        } else if (oldFocusedView != null && oldFocusedView == newFocusedView && getRowTopOffset(
                oldFocusedView
            ) <= 0
        ) {
            oldFocusedView.visibility = View.INVISIBLE
        }
    }

    override fun n(
        holder: n0_2.b_2,
        item: Any?
    ) {
        super.n(holder, item)

        (holder.d as x_2).b.run {
            (this as? StandardCarouselAdapter)?.onRowBound(holder as y_2.d_2)
        }
    }

    final override fun o(holder: n0_2.b_2?) {
        // Ensure the view is visible
        val view = holder?.a
        // Rows hidden by updateFocusedHolder must be made visible again before unbinding, or a
        // recycled holder would stay invisible.
        if (view != null && view.visibility == View.INVISIBLE) {
            view.visibility = View.VISIBLE
        }

        // Delegate to the default functionality
        super.o(holder)
    }

    override fun q(holder: n0_2.b_2, selected: Boolean) {
        super.q(holder, selected)
        updateFocusedHolder(holder, selected)
    }

    override fun s(holder: n0_2.b_2) {
        // Execute the carousel row's detached logic
        (holder.d as? x_2)?.run {
            (b as? StandardCarouselAdapter)?.onRowUnbound(holder as y_2.d_2)
        }

        // Delegate to the default functionality
        super.s(holder)
    }

    companion object {
        val alignmentOffset: Int
        val tileSpacing: Int

        init {
            val resources = BaseApp.getInstance().resources
            alignmentOffset =
                    resources.getDimensionPixelSize(R.dimen.standard_carousel_horizontal_grid_alignment_offset)
            tileSpacing = resources.getDimensionPixelSize(R.dimen.standard_carousel_tile_spacing)
        }

        /**
         * Walks up until the direct child of a VerticalGridView and returns its top; if the
         * content root or a non-view parent comes first, Int.MAX_VALUE is returned, which never
         * passes the "<= 0" hide checks.
         */
        fun getRowTopOffset(view: View): Int {
            var parent = view

            while (parent.parent is View && parent.parent !is VerticalGridView && (parent.parent as? View)?.id != android.R.id.content) {
                parent = parent.parent as View
            }

            return when (parent.parent) {
                is VerticalGridView -> parent.top
                else -> Int.MAX_VALUE
            }
        }
    }

     override fun h(parent: ViewGroup): y_2.d_2 {
        val context = parent.context

        // The shared y_2 paddings are read once per process; zero marks them as not yet loaded.
        if (y_2.p == 0) {
            val res = context.resources
            y_2.p =
                    res.getDimensionPixelSize(R.dimen.lb_browse_selected_row_top_padding)
            y_2.q =
                    res.getDimensionPixelSize(R.dimen.lb_browse_expanded_selected_row_top_padding)
            y_2.r =
                    res.getDimensionPixelSize(R.dimen.lb_browse_expanded_row_no_hovercard_bottom_padding)
        }

        val rowsView = z_2(parent.context)
        val verticalGridView = rowsView.gridView

        // A negative j means the fading length is not cached yet; it is read from the style once
        // and then kept in j.
        val fadingEdgeLength = when {
            j >= 0 -> j
            else -> {
                val attrs = h_2.x
                verticalGridView.context.obtainStyledAttributes(attrs).run {
                    j = getDimension(5, 0f).toInt()
                    recycle()

                    j
                }
            }
        }

        verticalGridView.setFadingLeftEdgeLength(fadingEdgeLength)

        // A row height of 0 leaves the grid view's own height unchanged.
        if (e != 0) {
            rowsView.run {
                gridView.setRowHeight(e)
            }
        }

        return y_2.d_2(rowsView, rowsView.gridView).apply {
            l.run {
                // Tiles align at a fixed pixel offset from the edge, with a 0% window offset, so
                // every row starts at the same x position.
                setWindowAlignment(0)
                setWindowAlignmentOffset(alignmentOffset)
                setWindowAlignmentOffsetPercent(0f)
                setHorizontalSpacing(tileSpacing)
            }
        }
    }
}
