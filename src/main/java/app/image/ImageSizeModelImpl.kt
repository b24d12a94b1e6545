/*
 * Builds image request URLs: getUrl adds an imwidth query parameter when the width is positive,
 * and equality and hashing depend only on the base URL.
 */
package app.image

class ImageSizeModelImpl(
    private val url: String
) : ImageSizeModel {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as ImageSizeModelImpl
        return url == other.url
    }

    override fun getUrl(width: Int): String {
        if (width <= 0) return url
        return "${url}?imwidth=$width"
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }
}
