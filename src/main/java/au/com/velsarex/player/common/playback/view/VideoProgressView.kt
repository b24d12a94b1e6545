/*
 * Draws a full-size background rectangle and then a foreground bar whose length is a percentage of
 * the canvas width, anchored left or right. Colours, anchoring and percentage come from XML
 * attributes first and can change later. Every property setter invalidates, so the next onDraw
 * reflects the change.
 */
package au.com.velsarex.player.common.playback.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import au.com.velsarex.ares.tv.R

/**
 * This [View] displays a horizontal bar, whose width relative to the
 * overall view width is controlled by the [.percentage] property. The left
 * or right edge (see [.gravity]) reflect the percentage value,
 * and the [.fgColor] and [.bgColor] colors can be supplied to
 * change the foreground and background colors respectively.
 */
class VideoProgressView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {


    private val paintLazy = lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    /**
     * Kept as a whole percent. Only 0..100 draws a bar; any other value leaves just the
     * background.
     */
    private var percentage: Int = 0
        set(percentage) {
            field = percentage
            invalidate()
        }
    private var bgColor = context.getColor(R.color.player_bg)
        set(bgColor) {
            field = bgColor
            invalidate()
        }
    private var fgColor = context.getColor(R.color.brand)
        set(fgColor) {
            field = fgColor
            invalidate()
        }
    private var gravity = Gravity.START
        set(gravity) {
            field = gravity
            invalidate()
        }

    /**
     * Forces the foreground to white, overriding any fgColor read from XML.
     */
    fun setProgress(i: Int) {
        percentage = i
        fgColor = Color.WHITE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = canvas.width.toFloat()
        val height = canvas.height.toFloat()
        val paint = paintLazy.value
        paint.color = bgColor
        canvas.drawRect(0f, 0f, width, height, paint)

        if (percentage < 0 || percentage > 100) {
            return
        }
        var x = 0
        // The Int percentage is divided by a Float, so it is not truncated to 0. For example,
        // width 400 at 25 gives 400 * 0.25 = 100.
        var width2 = (canvas.width * (percentage / 100f)).toInt()
        if (gravity == Gravity.END) {
            // drawRect takes a right edge, not a width. With END and the numbers above, x = 300
            // and the right edge is 400, so the bar spans 300..400; with START it spans 0..100.
            x = canvas.width - width2
            width2 = canvas.width
        }
        // This is the same Paint as the background one, recoloured, so the colour must be set
        // before each draw.
        val paint2 = paintLazy.value
        paint2.color = fgColor
        canvas.drawRect(x.toFloat(), 0f, width2.toFloat(), canvas.height.toFloat(), paint2)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getDefaultSize takes the spec size for EXACTLY and AT_MOST and the suggested minimum
        // only for UNSPECIFIED, so wrap_content fills the space offered.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        )
    }

    init {
        // Attributes are read by index: 0 bgColor, 1 fgColor, 2 gravity, 3 percentage. Each falls
        // back to the value initialised above, which works because this block runs after those
        // property initialisers.
        val obtainStyledAttributes = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.ProgressView, 0, 0
        )
        //xml attributes
        bgColor = obtainStyledAttributes.getColor(
            0, bgColor
        )
        fgColor =
            obtainStyledAttributes.getColor(1, fgColor)
        gravity = obtainStyledAttributes.getInt(2, gravity)
        this.percentage = obtainStyledAttributes.getInt(3, this.percentage)
        // Recycling must come after the last read from the TypedArray.
        obtainStyledAttributes.recycle()
    }


}
