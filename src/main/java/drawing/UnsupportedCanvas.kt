/*
 * Implements Canvas so that every operation ends in UnsupportedOperationException. Only drawRect
 * does any work, turning its Rect into four edges and passing them to drawRectangle, which throws
 * in turn. No state is ever kept, since save, restore, translate and concat all throw before
 * changing anything.
 */
package drawing

import geometry.Rect
import graphics.Brush
import graphics.Canvas
import graphics.Image
import graphics.Paint
import graphics.Path

/**
 * Canvas that rejects every drawing operation.
 */
class UnsupportedCanvas : Canvas {

    /**
     * Delegates rather than throwing directly, so both rectangle entry points fail through the
     * same method.
     */
    override fun drawRect(rect: Rect, color: Int) {
        drawRectangle(rect.left, rect.top, rect.right, rect.bottom, color)
    }

    override fun drawPath(path: Path, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun drawRoundRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        xRounding: Float,
        yRounding: Float,
        paint: Paint
    ) {
        throw UnsupportedOperationException()
    }

    /**
     * Save and restore both throw, so no clip or transform stack exists.
     */
    override fun save() {
        throw UnsupportedOperationException()
    }

    override fun restore() {
        throw UnsupportedOperationException()
    }

    override fun concat(matrix: FloatArray) {
        throw UnsupportedOperationException()
    }

    override fun drawOval(rect: Rect, paint: Brush) {
        throw UnsupportedOperationException()
    }

    override fun drawRectangle(left: Float, top: Float, right: Float, bottom: Float, color: Int) {
        throw UnsupportedOperationException()
    }

    override fun translate(left: Float, top: Float) {
        throw UnsupportedOperationException()
    }

    override fun flush() {
        throw UnsupportedOperationException()
    }

    override fun drawLine(x0: Float, y0: Float, x1: Float, y1: Float, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun drawCircle(radius: Float, center: Long, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun drawImage(
        image: Image,
        topLeftOffset: Long,
        dstSize: Long,
        filterQuality: Long,
        intArg: Long,
        paint: Paint
    ) {
        throw UnsupportedOperationException()
    }

    override fun reset() {
        throw UnsupportedOperationException()
    }

    /**
     * Clipping is rejected as well, so callers cannot restrict drawing on this canvas.
     */
    override fun clipPath(path: Path, clipOp: Int) {
        throw UnsupportedOperationException()
    }
}
