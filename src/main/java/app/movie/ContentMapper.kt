package app.movie

import io.reactivex.functions.Function
import au.com.velsarex.network.model.home.Home

/**
 * Applies [mapper] to a content list (type 0) or to a [Home] page (any other type).
 */
class ContentMapper(private val type: Int, private val mapper: Function1<*, *>) : Function<Any, Any> {

    /**
     * Cast is unchecked; a mapper taking a different input type fails at call time with
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(data: Any): Any {
        val function = mapper as (Any?) -> Any?
        return when (type) {
            // Type 0 expects the input to be a List; any other type expects a Home; the result
            // must be a List in both cases.
            0 -> function(data as List<*>) as List<*>
            else -> function(data as Home) as List<*>
        }
    }
}
