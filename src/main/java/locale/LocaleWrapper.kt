package locale

/**
 * Locale that is compared, hashed and printed by its language tag.
 */
class LocaleWrapper(
    val platformLocale: LanguageTagSource
) {

    /**
     * Two wrappers are equal when their language tags match, even if the underlying locale objects
     * differ.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other == null -> false
            other !is LocaleWrapper -> false
            this === other -> true
            else -> platformLocale.languageTag == other.platformLocale.languageTag
        }
    }

    /**
     * Hashes the same tag that equals compares, so equal wrappers share a hash.
     */
    override fun hashCode(): Int = platformLocale.languageTag.hashCode()

    override fun toString(): String = platformLocale.languageTag

    companion object
}
