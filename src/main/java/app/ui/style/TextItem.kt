/*
 * Defines a text leaf of a layout group with equality based on its values. equals and hashCode
 * cover the same fourteen constructor properties, so items built from the same values compare
 * equal and hash alike.
 */
package app.ui.style

import graphics.FontSetting

/**
 * A leaf item of a group, looked up by [text], carrying the values it is rendered with.
 */
class TextItem(
    val text: String,
    val segments: List<ContentFragment>,
    val alignment: Int,
    val fontFamily: FontSetting?,
    val fontSize: Float,
    val fontWeight: FontSetting?,
    val lineHeight: Float,
    val letterSpacing: Float,
    val maxLines: Int,
    val overflow: Int,
    val paddingStart: Float,
    val paddingTop: Float,
    val paddingEnd: Float,
    val paddingBottom: Float,
) : LayoutItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class comparison means an instance of any other LayoutItem type is never equal
        // to this one.
        if (other == null || this::class != other::class) return false

        other as TextItem

        if (text != other.text) return false
        if (fontFamily != other.fontFamily) return false
        if (fontSize != other.fontSize) return false
        if (fontWeight != other.fontWeight) return false
        if (lineHeight != other.lineHeight) return false
        if (letterSpacing != other.letterSpacing) return false
        if (maxLines != other.maxLines) return false
        if (overflow != other.overflow) return false
        if (paddingStart != other.paddingStart) return false
        if (paddingTop != other.paddingTop) return false
        if (paddingEnd != other.paddingEnd) return false
        if (paddingBottom != other.paddingBottom) return false
        if (alignment != other.alignment) return false
        // List equality compares the segments in order, element by element, using each fragment's
        // own equals.
        if (segments != other.segments) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running result by 31 and adds the next property's hash, so the
        // property order matters. For example, with a text hash h and a segments hash s, the
        // result after the next line is 31*h + s.
        var result = text.hashCode()
        result = 31 * result + segments.hashCode()
        // A missing font family or font weight adds 0, so a null value still changes the result
        // through the multiplication.
        result = 31 * result + (fontFamily?.hashCode() ?: 0)
        result = 31 * result + fontSize.hashCode()
        result = 31 * result + (fontWeight?.hashCode() ?: 0)
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + letterSpacing.hashCode()
        result = 31 * result + maxLines.hashCode()
        result = 31 * result + overflow.hashCode()
        result = 31 * result + paddingStart.hashCode()
        result = 31 * result + paddingTop.hashCode()
        result = 31 * result + paddingEnd.hashCode()
        result = 31 * result + paddingBottom.hashCode()
        result = 31 * result + alignment.hashCode()
        return result
    }
}
