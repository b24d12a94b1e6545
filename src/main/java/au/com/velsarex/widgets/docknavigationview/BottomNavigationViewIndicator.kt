/*
 * Draws a bar under the label of the checked item of a navigation view, which is found by id in
 * the same parent. The id comes from a styled attribute and must be set once the view is attached.
 * After the navigation view's first layout, a one-shot listener is added to the indicator itself.
 * On the indicator's next layout, that listener finds the checked label and stores a rect in
 * indicatorBounds, and onDraw paints that rect in the indicator color.
 */
package au.com.velsarex.widgets.docknavigationview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible

class BottomNavigationViewIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs, 0) {

    lateinit var bottomNavigationView: BottomNavigationView

    private val paint = Paint()
    /**
     * Thickness of the bar, measured up from the indicator's bottom edge.
     */
    var indicatorHeight: Int = 0
    var indicatorColor: Int = 0
        set(value) {
            // Keeps paint in step, so the next draw uses the new color.
            field = value
            paint.color = value
        }

    var targetId: Int = View.NO_ID
    var indicatorBounds = Rect()

    init {
        paint.color = indicatorColor
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.BottomNavigationViewIndicator,
            0, 0
        )
        // Index 0 is the first attribute of the BottomNavigationViewIndicator styleable. Without
        // it, targetId stays NO_ID and attaching fails.
        targetId = typedArray.getResourceId(0, View.NO_ID)
        typedArray.recycle()

        // Not clickable or focusable, so the overlay neither handles clicks nor takes focus.
        isClickable = false
        isFocusable = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        require(targetId != View.NO_ID) {
            "invalid target $targetId did you set the app:targetBottomNavigationView attribute?"
        }

        // The lookup runs from the parent, so the navigation view must be a descendant of that
        // parent.
        bottomNavigationView = (parent as View).findViewById(targetId)
        bottomNavigationView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Runs once. The listener removes itself, and because this runs inside an
                // anonymous object, the unqualified addOnLayoutChangeListener call registers on
                // the indicator, not on the navigation view.
                v.removeOnLayoutChangeListener(this)
                addOnLayoutChangeListener(SelectedItemLayoutListener(this@BottomNavigationViewIndicator))
            }
        })
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawRect(indicatorBounds, paint)
    }

    private class SelectedItemLayoutListener(
        private val indicator: BottomNavigationViewIndicator
    ) : View.OnLayoutChangeListener {

        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removes itself first, so bounds are worked out for a single layout pass.
            v.removeOnLayoutChangeListener(this)

            val selectedItem = indicator.bottomNavigationView.menu.children.firstOrNull { it.isChecked }
            // With no checked item, indicatorBounds keeps its old value. With a checked item but
            // no visible label matching its title, the empty rect is stored and the bar has no
            // area.
            if (selectedItem != null) {
                val rect = Rect()
                // Item labels sit three view group levels below the navigation view
                indicator.bottomNavigationView.children
                    .filterIsInstance<ViewGroup>()
                    .flatMap { it.children }
                    .filterIsInstance<ViewGroup>()
                    .flatMap { it.children }
                    .filterIsInstance<ViewGroup>()
                    .flatMap { it.children }
                    .filterIsInstance<TextView>()
                    .firstOrNull { it.isVisible && it.text == selectedItem.title }
                    ?.also {
                        it.getDrawingRect(rect)
                        indicator.bottomNavigationView.offsetDescendantRectToMyCoords(it, rect)
                        // Keeps the label's horizontal span in navigation view coordinates and
                        // replaces the vertical span with the bottom strip. For example, an
                        // indicator 48 high with indicatorHeight 4 gives top 44 and bottom 48.
                        rect.set(
                            rect.left,
                            indicator.height - indicator.indicatorHeight,
                            rect.right,
                            indicator.height
                        )
                    }
                indicator.indicatorBounds = rect
            }
        }

    }

}
