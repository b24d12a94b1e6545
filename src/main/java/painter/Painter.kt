package painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection

abstract class Painter {

    private var useLayer: Boolean = false

    /**
     * Built once so every draw passes the same lambda instance rather than allocating a new one
     * per frame.
     */
    private val drawLambda: DrawScope.() -> Unit = { draw() }

    /**
     * Receiver scope which is used by the painter to draw content.
     */
    abstract fun DrawScope.draw()

    private var colorFilter: ColorFilter? = null

    /**
     * Defaults to fully opaque; a value of 1.0f means no alpha is applied.
     */
    private var alpha: Float = 1.0f

    private var layer: Paint? = null

    /**
     * Defaults to left-to-right until another direction is recorded.
     */
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    /**
     * Applies the given alpha to this painter while drawing the contents.
     */
    abstract fun applyAlpha(alpha: Float): Boolean

    /**
     * Applies a [ColorFilter] to this painter while drawing the contents.
     */
    abstract fun applyColorFilter(colorFilter: ColorFilter?): Boolean

    /**
     * Specifies the intrinsic size of the painter.
     */
    abstract val intrinsicSize: Size
}
