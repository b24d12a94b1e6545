/*
 * Immutable value type for a screen identified by name, type and sectionZero, with equality,
 * hashing and text all built from those three strings.
 */
package analytics

class AnalyticsScreen(val name: String, val type: String, val sectionZero: String) {


    /**
     * Folds the three field hashes with the factor 31 in the same field order that equals checks,
     * so equal screens hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + sectionZero.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnalyticsScreen(name=$name, type=$type, sectionZero=$sectionZero)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsScreen) return false

        if (name != other.name) return false
        if (type != other.type) return false
        if (sectionZero != other.sectionZero) return false

        return true
    }

    companion object {
        val EMPTY = AnalyticsScreen("", "", "")
    }
}
