/*
 * Exposes one locale's language tag to code that formats text.
 */
package locale

/**
 * A platform locale as far as text needs it: its BCP 47 language tag.
 */
interface LanguageTagSource {
    val languageTag: String
}
