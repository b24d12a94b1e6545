/*
 * Holds five diagnostic strings and gives them value semantics: equality, hashing and the text
 * form all use the same five fields, so instances with equal strings match as map keys or set
 * members.
 */
package app.model

class DiagnosticsModel(
    val videoID: String,
    val platform: String,
    val version: String,
    val uuid: String,
    val timeStamp: String,
) {

    /**
     * Folds field hashes in declaration order as result = 31 * result + next; with hashes 1 and 2
     * for the first two fields, the running value is 31 * 1 + 2 = 33.
     */
    override fun hashCode(): Int {
        var result = videoID.hashCode()
        result = 31 * result + platform.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + uuid.hashCode()
        result = 31 * result + timeStamp.hashCode()
        return result
    }

    /**
     * A field added to the class must be compared here and hashed above, or equal objects could
     * hash differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiagnosticsModel) return false
        if (videoID != other.videoID) return false
        if (platform != other.platform) return false
        if (version != other.version) return false
        if (uuid != other.uuid) return false
        if (timeStamp != other.timeStamp) return false
        return true
    }

    override fun toString(): String {
        return "DiagnosticsModel(videoID=$videoID, platform=$platform, version=$version, uuid=$uuid, timeStamp=$timeStamp)"
    }
}
