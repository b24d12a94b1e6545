/*
 * Adapts a Kotlin function to an RxJava map step and chooses the casts by kind. Kinds 0 and 1 map
 * a list to a list, and any other kind maps a Home. An input of the wrong type throws
 * ClassCastException.
 */
package app.details

import au.com.velsarex.network.model.home.Home
import io.reactivex.functions.Function as MapFunction

class MappingFunction(
    private val kind: Int,
    private val function: (Nothing) -> Any?
) : MapFunction<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any): Any {
        return when (kind) {
            0 -> (function as (List<*>) -> List<*>)(input as List<*>)
            1 -> (function as (List<*>) -> List<*>)(input as List<*>)
            else -> return (function as (Home) -> List<*>)(input as Home)
        }
    }
}
