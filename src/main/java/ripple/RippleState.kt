/*
 * Per-node ripple data: the alpha source, whether the ripple is bounded, the animated alpha that
 * fadeIn and fadeOut drive, and the tracked interactions.
 */
package ripple

import ripple.h_2
import k0.i2_2
import k0.z0_2

internal class RippleState(rippleAlpha: z0_2<h_2>, bounded: Boolean) {
    val rippleAlphaState: i2_2<h_2> = rippleAlpha
    val bounded: Boolean = bounded
    val alpha: w.b_2<Float, w.h_2> =
        com.adobe.marketing.mobile.edge.identity.c_2.b(0.0f)

    val interactions = ArrayList<z.j>()
    var interactionSource: z.j? = null
}
