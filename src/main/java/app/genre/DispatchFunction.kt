package app.genre

import app.common.EmptyState

import io.reactivex.functions.Function

/**
 * Holds several small functions in one class; [type] selects the one that runs.
 */
class DispatchFunction(val type: Int) : Function<Any, Any> {
    /**
     * Type 0 is identity, type 1 maps any input to the default empty state, type 2 turns a
     * category into playback items, and any other type wraps the input, which must be a Throwable,
     * in ec.a_2.
     */
    override fun apply(input: Any): Any {
        when (type) {
            0 -> {
                return input
            }
            1 -> {
                return EmptyState.DEFAULT
            }
            else -> {
                // Type 2 and the error wrap stand in DispatchFunctionInternals.kt, kept out.
                throw UnsupportedOperationException("DispatchFunction type $type")
            }
        }
    }
}
