package ripple

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Animates the state's alpha to the target value
internal suspend fun RippleState.fadeIn(targetAlpha: Float, animationSpec: w.f_2<Float>) {
    // Whether this suspends or returns at once is decided by the animation call's result.
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        w.b_2.b(alpha, targetAlpha, animationSpec, null, continuation, 12)
    }
}
