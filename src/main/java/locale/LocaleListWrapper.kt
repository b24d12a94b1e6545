package locale

/**
 * An ordered list of locales, first preferred.
 */
class LocaleListWrapper(private val locales: List<LocaleWrapper>) : List<LocaleWrapper> by locales
