/*
 * Models a load as Loading, Error or Success, and only Success returns a value from getValue.
 */
package app.ui2

sealed class Result2<out T> {

    open fun getValue(): T? = null

    object Loading : Result2<Nothing>()

    data class Error(val error: Throwable) : Result2<Nothing>()

    data class Success<T>(val data: T) : Result2<T>() {
        override fun getValue() = data
    }
}
