/*
 * Extends RecyclerView so fling speed is scaled by a themed factor, and so add, remove and measure
 * failures are logged with readable view names before being rethrown unchanged.
 */
package app.ui.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ui.util.SpanUtils
import timber.log.Timber

open class ScalableRecyclerView @JvmOverloads constructor(
        ctx: Context, attrs: AttributeSet? = null) : RecyclerView(ctx, attrs) {

    var scaleFactor = 1.0f

    /**
     * Both velocities are multiplied and truncated; for example, a factor of 0.5 turns 1000 into
     * 500, and the default of 1.0 leaves them unchanged.
     */
    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        return super.fling((velocityX * scaleFactor).toInt(), (velocityY * scaleFactor).toInt())
    }

    init {
        val a = context.theme.obtainStyledAttributes(attrs, SpanUtils.flingAttrs, 0, 0)

        // Reads index 0 as the factor, falling back to 1.0 when the attribute is not set.
        scaleFactor = a.getFloat(0, scaleFactor)

        a.recycle()
    }

    override fun addView(child: View?, index: Int) {
        try {
            // A view that already has a parent cannot be added again, so it is first detached from
            // its old ViewGroup.
            child?.parent?.let {
                if (it is ViewGroup) {
                    it.removeView(child)
                }
            }
            super.addView(child, index)
        } catch (e: IllegalStateException) {
            Timber.e(e, "Recycler addView view error: ${describeView(this)} child = ${describeView(child)}")
            throw e
        }
    }

    override fun removeView(view: View?) {
        try {
            super.removeView(view)
        } catch (e: IllegalStateException) {
            Timber.e(e, "Recycler removeView view error: ${describeView(this)} child = ${describeView(view)}")
            throw e
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        try {
            super.onMeasure(widthSpec, heightSpec)
        } catch (e: IllegalStateException) {
            Timber.e(e, "Recycler onMeasure error: ${describeView(this)}")
            throw e
        }
    }

    companion object {
        fun describeView(view: View?): String? {
            return view?.let {
                // Returns the class name, a "#", then the resource entry name when the id is
                // positive. It uses the numeric id when the id is zero or negative, or when lookup
                // throws NotFoundException.
                it.javaClass.name + "#" + if (it.id > 0) (try { it.context.resources.getResourceEntryName(it.id) } catch (e: Resources.NotFoundException) { it.id.toString() }) else it.id.toString()
            }
        }
    }
}
