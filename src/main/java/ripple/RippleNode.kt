/*
 * Base for ripple nodes: subclasses start and end a ripple for each interaction, and drawRipple
 * paints the circle from the shared RippleState. Bounded ripples are drawn inside the extra steps
 * of the first branch, and unbounded ones are drawn directly.
 */
package ripple

import ripple.h_2
import ripple.l_2
import k0.z0_2
import uj.c0_2
import x.m0_2

internal abstract class RippleNode(rippleAlpha: z0_2<h_2>, bounded: Boolean) : m0_2 {

    val state = RippleState(rippleAlpha, bounded)

    abstract fun onRippleStart(interaction: z.o_2, context: c0_2)

    abstract fun onRippleEnd(interaction: z.o_2)

    fun p1.s.drawRipple(radius: Float, color: Long) {
        val state = this@RippleNode.state
        // A NaN radius means the radius is derived from the drawing size
        val finalRadius =
            if (radius.isNaN()) l_2.a(this, state.bounded, j()) else M(radius)
        // state.alpha is the value that fadeIn and fadeOut animate, so it follows the current
        // fade.
        val finalAlpha = state.alpha.c()
        // At zero alpha nothing is drawn, so a ripple that has faded out makes no draw call.
        if (finalAlpha > 0f) {
            val clipShape = b1.s.a(color, finalAlpha)
            // Both branches draw with the same shape, radius and arguments; only the steps around
            // the draw differ.
            if (state.bounded) {
                // Clip to the drawing bounds while the circle is drawn
                val clipWidth = a1.g_2.d(j())
                val clipHeight = a1.g_2.b(j())
                val ctx = this.c.o
                val size = ctx.j()
                ctx.l().c()
                ctx.a.b(
                    0.0f,
                    0.0f,
                    clipWidth,
                    clipHeight,
                    1
                )
                d1.e_2.a_2.a(this, clipShape, finalRadius, 0L, 124)
                ctx.l().k()
                ctx.k(size)
            } else {
                d1.e_2.a_2.a(this, clipShape, finalRadius, 0L, 124)
            }
        }
    }
}
