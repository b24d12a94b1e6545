package app.classification

data class DalveNoStatus(
    val message: String,
    val buttonText: String,
    val iconUrl: String,
    val showDalveNo: Boolean
) {
    /**
     * Same fields as equals, in a fixed order; showDalveNo starts the hash as 1 or 0.
     */
    override fun hashCode(): Int {
        var result = if (showDalveNo) 1 else 0
        result = result * 31 + message.hashCode()
        result = result * 31 + buttonText.hashCode()
        result = result * 31 + iconUrl.hashCode()
        return result
    }

    /**
     * Lists showDalveNo first, ahead of the text fields.
     */
    override fun toString(): String =
        "DalveNoStatus(showDalveNo=$showDalveNo, message=$message, " +
            "buttonText=$buttonText, iconUrl=$iconUrl)"
}
