/*
 * Turns a LocaleListWrapper into an Android LocaleList, keeping the entry order, and either wraps
 * it in a LocaleSpan or sets it as a TextPaint's text locales. Each entry's platformLocale must be
 * a JavaLocaleWrapper, or the cast throws.
 */
package text.span

import android.os.LocaleList
import android.text.style.LocaleSpan
import locale.JavaLocaleWrapper
import locale.LocaleListWrapper
import android.text.TextPaint as PlatformTextPaint

/**
 * Factory to help configure the [LocaleSpan]
 */
object LocaleSpanFactory {

    fun toLocaleSpan(localeList: LocaleListWrapper): Any = LocaleSpan(
        LocaleList(*localeList.map { (it.platformLocale as JavaLocaleWrapper).locale }.toTypedArray())
    )

    fun applyTextLocales(textPaint: PlatformTextPaint, localeList: LocaleListWrapper) {
        textPaint.textLocales = LocaleList(*localeList.map { (it.platformLocale as JavaLocaleWrapper).locale }.toTypedArray())
    }
}
