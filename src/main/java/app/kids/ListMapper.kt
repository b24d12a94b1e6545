package app.kids

import io.reactivex.functions.Function
import au.com.velsarex.network.model.home.Home

// Passes a list (kind 0) or a Home (any other kind) to the wrapped mapper.
class ListMapper(val kind: Int, val mapper: Function1<Any?, List<Any>>) : Function<Any, Any> {

    override fun apply(p: Any): Any {
        return when(kind) {
            // Kind 0 casts to a list, any other kind to Home; the wrong input type throws
            // ClassCastException.
            0 -> mapper.invoke(p as List<Any>)
            else -> mapper.invoke(p as Home)
        }
    }
}
