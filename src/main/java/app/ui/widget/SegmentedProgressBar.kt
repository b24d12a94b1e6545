/*
 * Draws a single indicator segment that is one itemCount-th of the view's width at horizontal
 * offset currentX. Any part that runs past either edge is wrapped around to the opposite side.
 * currentX is a plain field, so callers must invalidate after changing it.
 */
package app.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

open class SegmentedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    open val indicatorPaint: Paint = Paint().apply{
        color = Color.WHITE
    }

    var currentX = 0f


    var barWidth = 0f
    var itemCount = 0

    override fun onDraw(c: Canvas) {
        super.onDraw(c)

        c?.drawRect(currentX, 0f, currentX + barWidth, height.toFloat(), indicatorPaint)

        // Wrap the part of the bar that runs past an edge around to the other side
        if (currentX < 0) {
            // For example, with width 300, bar 100 and currentX -40, this fills 260 to 300.
            c?.drawRect(width + currentX, 0f, width.toFloat(), height.toFloat(), indicatorPaint)
        } else if (currentX + barWidth > width) {
            // For example, with currentX 250 and bar 100, this fills 0 to 50.
            c?.drawRect(0f, 0f, currentX + barWidth - width, height.toFloat(), indicatorPaint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // barWidth is only recomputed here, and only when itemCount is positive; with three items
        // and width 300 it becomes 100.
        if(itemCount > 0) {
            barWidth = width.toFloat() / itemCount
            invalidate()
        }
    }
}
