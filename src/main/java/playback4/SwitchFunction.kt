/*
 * An RxJava Function whose kind picks the behaviour: kind 0 calls target as a function and casts
 * its result to a list, and any other kind checks the player's dropped-frame streak.
 */
package playback4

import app.player2.PlayerWrapper
import io.reactivex.functions.Function

class SwitchFunction(val target: Any?, val kind: Int) : Function<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): Any {
        return when (kind) {
            0 -> (target as (Any?) -> Any?).invoke(value) as List<*>
            else -> {
                val wrapper = target as PlayerWrapper
                val format = wrapper.player.videoFormat
                // The frame rate is truncated, so 29.97 gives 29; with no format the threshold is
                // 0.
                val threshold = format?.frameRate?.toInt() ?: 0
                val counters = wrapper.player.videoDecoderCounters
                (counters?.maxConsecutiveDroppedBufferCount ?: 0) <= threshold
            }
        }
    }
}
