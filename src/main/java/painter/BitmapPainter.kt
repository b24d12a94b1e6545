/*
 * Draws a whole ImageBitmap scaled to the draw scope, applying the stored alpha and color filter;
 * equality, hashing and toString cover the image, source rectangle and filter quality but not
 * alpha or tint.
 */
package painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import kotlin.math.roundToInt

/**
 * A [Painter] that draws the specified [ImageBitmap].
 */
class BitmapPainter(
    private val image: ImageBitmap
) : Painter() {

    /**
     * The source rectangle starts at the top-left and, together with srcSize, covers the whole
     * image.
     */
    private val srcOffset: IntOffset = IntOffset.Zero

    private val srcSize: IntSize = IntSize(image.width, image.height)

    private var filterQuality: FilterQuality = FilterQuality.Low

    /**
     * Declared after srcOffset and srcSize because validateSize needs both to be set already.
     */
    private val size: IntSize = validateSize(srcOffset, srcSize)

    private var alpha: Float = 1.0f
    private var tint: ColorFilter? = null

    override fun DrawScope.draw() {
        // The destination size is the scope size rounded to whole pixels, e.g. 100.6 by 50.4 draws
        // at 101 by 50.
        drawImage(
            image,
            srcOffset,
            srcSize,
            dstSize = IntSize(this@draw.size.width.roundToInt(), this@draw.size.height.roundToInt()),
            alpha = alpha,
            colorFilter = tint,
            filterQuality = filterQuality
        )
    }

    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        tint = colorFilter
        return true
    }

    /**
     * Reports the source size as floats, e.g. a 640 by 360 image gives 640f by 360f.
     */
    override val intrinsicSize: Size
        get() = size.toSize()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (filterQuality != other.filterQuality) return false
        return true
    }

    /**
     * Combines the same four fields that equals compares with the usual multiply-by-31 step, so
     * equal painters get equal hashes.
     */
    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    /**
     * Names the four FilterQuality constants and falls back to Unknown for any other value.
     */
    override fun toString() =
        "BitmapPainter(image=$image, srcOffset=$srcOffset, srcSize=$srcSize, " +
            "filterQuality=${
                when (filterQuality) {
                    FilterQuality.None -> "None"
                    FilterQuality.Low -> "Low"
                    FilterQuality.Medium -> "Medium"
                    FilterQuality.High -> "High"
                    else -> "Unknown"
                }
            })"

    // The source rectangle must lie inside the image.
    private fun validateSize(srcOffset: IntOffset, srcSize: IntSize): IntSize {
        // require throws IllegalArgumentException when a check fails; with a zero offset and the
        // full image size, it fails only for negative image dimensions.
        require(
            srcOffset.x >= 0 &&
                srcOffset.y >= 0 &&
                srcSize.width >= 0 &&
                srcSize.height >= 0 &&
                srcSize.width <= image.width &&
                srcSize.height <= image.height
        )
        return srcSize
    }
}
