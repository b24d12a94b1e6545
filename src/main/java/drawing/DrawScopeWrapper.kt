/*
 * Forwards drawing calls to the canvas held by a PlayerFragment; inset also shrinks the stored
 * size.
 */
package drawing

import androidx.appcompat.widget.o_2
import geometry.Size
import graphics.AndroidPath

class DrawScopeWrapper(
    private val drawContext: PlayerFragment
) {
    fun inset(left: Float, top: Float, right: Float, bottom: Float) {
        val canvas = drawContext.canvas
        // Width loses left plus right, height loses top plus bottom; a width of 100 with insets 10
        // and 20 becomes 70.
        val newSize = o_2.e(
            Size.widthOf(drawContext.size) - (left + right),
            Size.heightOf(drawContext.size) - (top + bottom)
        )
        // Throws IllegalArgumentException before the size or translation changes, so insets larger
        // than the size leave both untouched.
        require(Size.widthOf(newSize) >= 0.0f && Size.heightOf(newSize) >= 0.0f) {
            "Width and height must be greater than or equal to zero"
        }
        drawContext.size = newSize
        // Shifts the origin to the inset's top-left corner; nothing here restores the size or
        // translation.
        canvas.translate(left, top)
    }

    fun clipPath(path: AndroidPath, clipOp: Int) {
        drawContext.canvas.clipPath(path, clipOp)
    }

    fun drawRect(left: Float, top: Float, right: Float, bottom: Float, color: Int) {
        drawContext.canvas.drawRectangle(left, top, right, bottom, color)
    }

    fun transform(matrix: FloatArray) {
        drawContext.canvas.concat(matrix)
    }

    fun translate(left: Float, top: Float) {
        drawContext.canvas.translate(left, top)
    }
}
