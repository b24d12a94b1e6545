package estimation

// This is a simple class for holding float vectors used for dot product
// computation. It does not perform any validation or error-checking.
class FloatVector(val size: Int) {
    val values: Array<Float> = Array(size) { 0.0f }

    /**
     * Loops over this vector's size; the other vector must have at least that many values or
     * indexing throws.
     */
    fun dot(other: FloatVector): Float {
        var result = 0.0f
        for (i in 0 until size) {
            result += values[i] * other.values[i]
        }
        return result
    }
}
