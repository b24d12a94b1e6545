package ripple

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Animates the state's alpha back to zero
internal suspend fun RippleState.fadeOut(animationSpec: w.f_2<Float>) {
    // Same call as fadeIn, but the target is always zero alpha.
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        w.b_2.b(alpha, 0.0f, animationSpec, null, continuation, 12)
    }
}
