/*
 * Holds a default ripple color value and two four-value alpha sets, one for pressed and one for
 * focused; each focused value is double the pressed one.
 */
package ripple

import ripple.d_2
import ripple.h_2
import k0.b0_2

internal object RippleDefaults {
    val defaultRippleColor =
        b0_2.c(object : () -> d_2 {
            override fun invoke(): d_2 = d_2.a
        })

    val pressedAlpha = h_2(0.08f, 0.12f, 0.04f, 0.12f)
    val focusedAlpha = h_2(0.16f, 0.24f, 0.08f, 0.24f)
}
