/*
 * Wraps a float multiplier in an inline value class with a readable toString.
 */
package textstyle

@JvmInline
value class BaselineShift(val multiplier: Float) {
    companion object {}

    override fun toString(): String {
        return "BaselineShift(multiplier=$multiplier)"
    }
}
