/*
 * Immutable value type describing one analytics event by six strings. equals, hashCode and
 * toString all cover every one of the six, and the companion holds shared preset events built
 * through the three-argument constructor.
 */
package analytics

class AnalyticsEvent(
    val name: String,
    val category: String,
    val section: String,
    val label: String,
    val martianID: String,
    val profileID: String
) {
    /**
     * Fills label, martianID and profileID with empty strings, so presets built here compare equal
     * to any full-constructor event with the same name, category and section and three empty
     * strings.
     */
    constructor(name: String, category: String, section: String) : this(name, category, section, "", "", "")

    /** Martian id and profile id */
    val trackingParams: Lazy<Map<String, String>> = lazy {
        mapOf("martianID" to martianID, "profileID" to profileID)
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + section.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + martianID.hashCode()
        result = 31 * result + profileID.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnalyticsEvent(name=$name, category=$category, section=$section, label=$label, martianID=$martianID, profileID=$profileID)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsEvent) return false

        if (name != other.name) return false
        if (category != other.category) return false
        if (section != other.section) return false
        if (label != other.label) return false
        if (martianID != other.martianID) return false
        if (profileID != other.profileID) return false

        return true
    }

    companion object {
        val successEvents = listOf("login-success", "profilechange-success")
        val EMPTY = AnalyticsEvent("", "", "")
        val SESSION_START = AnalyticsEvent("on-session-start", "on-session-start", "on-session-start")
        val CAPTIONS_OPTIONS = AnalyticsEvent(
            "video-feature",
            "closed-captions",
            "captions-options"
        )

    }
}
