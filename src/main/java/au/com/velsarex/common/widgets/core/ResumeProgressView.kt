/*
 * Draws a horizontal progress bar. The whole view is first painted in the background colour, then
 * a foreground block whose width is the percentage of the measured width, anchored at the start or
 * the end. Colours, gravity and percentage come first from XML attributes and may later change
 * through setProgress. Each property setter calls invalidate, so every change is redrawn.
 */
package au.com.velsarex.common.widgets.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorInt
import au.com.velsarex.ares.tv.R
import androidx.core.content.ContextCompat
import timber.log.Timber

/**
 * Shows the progress of currently being played content.
 */
class ResumeProgressView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    /**
     * Values outside 0..100 draw only the background, because onDraw skips the bar for them.
     */
    private var percentage: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private var bgColor: Int = ContextCompat.getColor(context, R.color.darkGray)
        set(value) {
            field = value
            invalidate()
        }

    private var fgColor: Int = ContextCompat.getColor(context, R.color.ares)
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Only Gravity.END is handled specially, and any other value fills from the left.
     */
    private var gravity: Int = Gravity.START
        set(value) {
            field = value
            invalidate()
        }

    private val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    init {
        // Each attribute falls back to the field's current value, so a missing attribute keeps the
        // default above.
        context.theme.obtainStyledAttributes(attributeSet, R.styleable.ResumeProgressView, 0, 0).apply {
            try {
                bgColor = getColor(R.styleable.ResumeProgressView_bgColor, bgColor)
                fgColor = getColor(R.styleable.ResumeProgressView_fgColor, fgColor)
                gravity = getInt(R.styleable.ResumeProgressView_gravity, gravity)
                percentage = getInt(R.styleable.ResumeProgressView_percentage, percentage)
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                recycle()
            }
        }
    }

    fun setProgress(percentage: Int, @ColorInt progressColor: Int) {
        this.percentage = percentage
        this.fgColor = progressColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = measuredWidth.toFloat()
        val h = measuredHeight.toFloat()

        paint.color = bgColor
        canvas.drawRect(0F, 0F, w, h, paint)

        if (percentage in 0..100) {
            // For example, a width of 200 and a percentage of 30 give a 60 px block, truncated to
            // an int.
            val block = (percentage / 100F * w).toInt()
            val progressLeft: Int
            val progressRight: Int
            when (gravity) {
                // Fill from the end of the view
                Gravity.END -> {
                    // With END, a 60 px block in a 200 px view spans 140 to 200.
                    progressLeft = measuredWidth - block
                    progressRight = measuredWidth
                }
                else -> {
                    progressLeft = 0
                    progressRight = block
                }
            }
            paint.color = fgColor
            canvas.drawRect(
                progressLeft.toFloat(),
                0F,
                progressRight.toFloat(),
                h,
                paint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // getDefaultSize uses the spec size for both exact and at-most specs, so wrap_content
        // fills the available space.
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }
}
