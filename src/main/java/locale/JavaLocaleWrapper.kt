/*
 * Supplies a java.util.Locale's language tag as a LanguageTagSource.
 */
package locale

import java.util.Locale

class JavaLocaleWrapper(val locale: Locale) : LanguageTagSource {
    override val languageTag: String
        get() = locale.toLanguageTag()
}
