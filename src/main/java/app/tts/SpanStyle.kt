package app.tts

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import locale.LocaleListWrapper

/**
 * The character styling of one range of an AnnotatedString; unset values add no span.
 */
data class SpanStyle(
    val color: Color = Color.Unspecified,
    val fontSize: TextUnit = TextUnit.Unspecified,
    val fontWeight: FontWeight? = null,
    val fontStyle: FontStyle? = null,
    val font: Font? = null,
    val fontVariation: FontVariation? = null,
    val textDecoration: TextDecoration? = null,
    val textScale: TextScale? = null,
    val locale: LocaleListWrapper? = null,
    val shadow: Shadow? = null
)

/**
 * The mode handed to the font loader: 0 loads the font as it is, other values let it synthesize
 * bold and italic that the font lacks.
 */
@JvmInline
value class FontVariation(val value: Int)

/**
 * Horizontal scale of the text, 1 for none.
 */
@JvmInline
value class TextScale(val value: Float)
