package playback4

import app.player2.PlayerWrapper

class SwitchFunction(val target: Any?, val kind: Int) : vi.e_2<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any?): Any? {
        return when (kind) {
            0 -> (target as (Any?) -> Any?).invoke(value) as List<*>
            else -> {
                val wrapper = target as PlayerWrapper
                val format = wrapper.player.P()
                // With no format or counters both sides default to 0, so the result is true.
                val threshold = format?.F?.toInt() ?: 0
                val counters = wrapper.player.J()
                (counters?.i ?: 0) <= threshold
            }
        }
    }
}
