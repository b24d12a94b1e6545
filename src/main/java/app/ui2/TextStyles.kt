/*
 * Shared text styling and small UI helpers. Lazily created typeface spans load fonts only on first
 * use and then reuse that instance. Per-call size spans feed buildTitleText, which turns a Title
 * into a styled multi-line CharSequence. The object also holds a gradient factory, a Wi-Fi or
 * cellular connectivity check, and null-safe list and Disposable helpers.
 */
package app.ui2

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import app.core.BaseApp
import androidx.core.content.res.ResourcesCompat
import app.model.ImageSize
import app.ui.widget.TypefaceSpan2
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.home.Title
import io.reactivex.disposables.Disposable
import com.adobe.marketing.mobile.edge.identity.c_2

// Helper functions in TextStyles object

object TextStyles  {
    val lightTypeface = lazy {
        c_2.s(BaseApp.getInstance())
    }
    val mediumTypeface = lazy {
        c_2.u(BaseApp.getInstance())
    }
    /**
     * If getFont returns null, !! throws the first time value is read.
     */
    val boldTypeface: Lazy<TypefaceSpan2> = lazy {
        TypefaceSpan2(
            ResourcesCompat.getFont(
                BaseApp.getInstance(),
                R.font.gibson_bold
            )!!
        )
    }

    val regularTypeface: Lazy<TypefaceSpan2> = lazy {
        TypefaceSpan2(
            ResourcesCompat.getFont(
                BaseApp.getInstance(),
                R.font.gibson_regular
            )!!
        )
    }

    /** The emphasised part of a hint, such as the sign-up call on the sign-in page. */
    val typefaceSpan: TypefaceSpan2 get() = boldTypeface.value

    val semiBoldTypeface: Lazy<TypefaceSpan2> = lazy {
        TypefaceSpan2(
            ResourcesCompat.getFont(
                BaseApp.getInstance(),
                R.font.gibson_semi_bold
            )!!
        )
    }


    /**
     * Each call returns a new span, because setting one span object again on the same Spannable
     * moves it instead of adding a second range.
     */
    fun largeTitleSpan() = TextAppearanceSpan(BaseApp.getInstance(), R.style.FocusedTileTitleSizeLarge)
    fun smallTitleSpan() = TextAppearanceSpan(BaseApp.getInstance(), R.style.FocusedTileTitleSizeSmall)


    /**
     * removeSuffix strips a trailing "\n" left after the last line and leaves text without one
     * unchanged.
     */
    fun buildTitleText(title: Title): CharSequence = SpannableStringBuilder().apply {
        val titleSpan = lightTypeface.value
        // titleStart is 0 here, because the builder starts empty.
        val titleStart = length

        // Each entry of a non-empty lines list gets a size span chosen by line.size, with unknown
        // sizes using the default style, and is then passed to SpanUtils.appendNewlines with a
        // count of 1. A null or empty list falls back to title.value in the default style.
        title.lines?.takeIf { it.isNotEmpty() }?.forEach { line ->
            val lineSpan = when (line.size) {
                ImageSize.LARGE -> largeTitleSpan()
                ImageSize.SMALL -> smallTitleSpan()
                ImageSize.MEDIUM -> TextAppearanceSpan(BaseApp.getInstance(), R.style.FocusedTileTitleSizeMedium)
                else -> TextAppearanceSpan(BaseApp.getInstance(), R.style.FocusedTileTitleSizeDefault)
            }
            SpanUtils.appendNewlines(append(line.value, lineSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE), 1)
        } ?: append(title.value, TextAppearanceSpan(BaseApp.getInstance(), R.style.FocusedTileTitleSizeDefault), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The lightTypeface span covers everything appended, from titleStart to the end.
        // INCLUSIVE_EXCLUSIVE lets text inserted at the start join the span.
        setSpan(titleSpan, titleStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

    }.removeSuffix("\n")



    /**
     * Returns a new linear GradientDrawable that runs in the given orientation through
     * colorsArray, with its centre at the middle.
     */
    fun createGradient(orientation: GradientDrawable.Orientation, colorsArray: IntArray) =
        GradientDrawable().apply {
            setGradientCenter(0.5f, 0.5f)
            setOrientation(orientation)
            gradientType = GradientDrawable.LINEAR_GRADIENT
            colors = colorsArray
        }


    fun isNetworkAvailable(app: BaseApp<*>): Boolean {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val network = cm?.activeNetwork
        val caps = cm?.getNetworkCapabilities(network)
        // Returns true only when the active network has Wi-Fi or cellular transport. A missing
        // service, no active network or another transport yields null or false, and == true maps
        // both to false.
        return caps?.run {
            hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) ||
                    hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)
        } == true
    }
    /** The headline followed by its tag, each only when present. */
    fun buildHeadlineText(headline: String, tag: String): CharSequence =
        listOf(headline, tag).filter { it.isNotEmpty() }.joinToString(" ")

    /**
     * Both an out-of-range index, such as 2 on a two-item list, and a null list give null instead
     * of throwing.
     */
    fun <T> getOrNull(index: Int, list: List<T>?): T? = list?.let { if (index in it.indices) it[index] else null }

    /**
     * Disposes the resource if it is not null and not already disposed.
     */
    fun disposeIfActive(d: Disposable?) {
        if (d != null && !d.isDisposed()) {
            d.dispose()
        }
    }
}
