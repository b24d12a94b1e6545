package app.genre

import io.reactivex.functions.Function
import au.com.velsarex.network.model.home.Home

/**
 * Applies [function] to a list (kind 0) or to a [Home] (any other kind).
 */
class FunctionMapper(
    @JvmField val kind: Int,
    @JvmField val function: Function1<Any?, Any?>,
) : Function<Any, Any> {
    /**
     * Both branches need function to return a List; any other result throws ClassCastException.
     */
    override fun apply(t: Any): Any {
        return when (kind) {
            0 -> function.invoke(t as List<*>) as List<*>

            else -> function.invoke(t as Home) as List<*>
        }
    }
}
