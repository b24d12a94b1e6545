/*
 * Holds stroke width, miter, cap and join as a DrawStyle with value equality over those four
 * fields.
 */
package drawing

import graphics.StrokeCap
import graphics.StrokeJoin
import style.DrawStyle

class StrokeStyle(
    val width: Float = 0.0f,
    val miter: Float = 4.0f,
    val cap: Int = 0,
    val join: Int = 0,
) : DrawStyle() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is StrokeStyle) return false

        if (width != other.width) return false
        if (miter != other.miter) return false
        if (cap != other.cap) return false
        if (join != other.join) return false
        return true
    }

    override fun hashCode(): Int {
        // Mixes the same four fields that equals compares, with multiplier 31, so equal styles
        // always hash equally.
        var result = width.hashCode()
        result = 31 * result + miter.hashCode()
        result = 31 * result + cap
        result = 31 * result + join
        // the path effect is always null and adds nothing
        result = 31 * result + 0
        return result
    }

    /**
     * Cap and join are printed through their nameOf lookups rather than as raw ints.
     */
    override fun toString(): String {
        return "Stroke(width=$width, miter=$miter, " +
                "cap=${StrokeCap.nameOf(cap)}, " +
                "join=${StrokeJoin.nameOf(join)}, " +
                "pathEffect=null)"
    }
}
