/*
 * Value type for one velocity estimate, with equality, hashing and text built from its four fields
 * and a shared DEFAULT instance.
 */
package estimation

import a1.c_2

/**
 * Represents an estimated velocity in pixels per second.
 */
class VelocityEstimate(
    val pixelsPerSecond: Long,
    val confidence: Float,
    val durationMillis: Long,
    val offset: Long
) {

    override fun hashCode(): Int {
        var result = pixelsPerSecond.hashCode()
        result = 31 * result + confidence.hashCode()
        result = 31 * result + durationMillis.hashCode()
        result = 31 * result + offset.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is VelocityEstimate) return false

        if (!c_2.a(pixelsPerSecond, other.pixelsPerSecond)) return false
        // compareTo treats two NaN confidences as equal and treats 0.0f and -0.0f as different,
        // unlike the == operator.
        if (confidence.compareTo(other.confidence) != 0) return false
        if (durationMillis != other.durationMillis) return false
        if (!c_2.a(offset, other.offset)) return false

        return true
    }

    override fun toString(): String {
        return "VelocityEstimate(pixelsPerSecond=${c_2.f(pixelsPerSecond)}, confidence=$confidence, durationMillis=$durationMillis, offset=${c_2.f(offset)})"
    }

    companion object {
        /**
         * DEFAULT carries full confidence of 1.0 and a duration of zero milliseconds.
         */
        val DEFAULT = VelocityEstimate(c_2.c, 1.0f, 0, c_2.c)
    }
}
