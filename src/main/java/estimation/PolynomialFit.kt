/*
 * Value type compared and hashed through its coefficient list and confidence, so fits with equal
 * lists and confidences act as the same set member or map key.
 */
package estimation

/**
 * Holds the coefficients of a polynomial fit and the confidence of that fit.
 */
class PolynomialFit(coefficients: ArrayList<Float>, val confidence: Float) {
    /**
     * The same ArrayList instance exposed read-only; a caller still holding it can change these
     * coefficients and this fit's hash.
     */
    val coefficients: List<Float> = coefficients

    override fun toString(): String {
        return "PolynomialFit(coefficients=$coefficients, confidence=$confidence)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PolynomialFit) return false

        if (coefficients != other.coefficients) return false
        // compareTo rather than != so that a NaN confidence equals another NaN, matching
        // Float.hashCode.
        if (confidence.compareTo(other.confidence) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = coefficients.hashCode()
        result = 31 * result + confidence.hashCode()
        return result
    }
}
