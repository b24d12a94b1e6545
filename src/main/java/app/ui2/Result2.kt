package app.ui2

/**
 * Only Success carries a value; Loading and Error report a null value.
 */
sealed class Result2<T> {

    open val value: T? get() = null

    object Loading : Result2<Nothing>()

    data class Error(val error: Throwable) : Result2<Nothing>()

    data class Success<T>(val data: T) : Result2<T>() {
        override val value get() = data
    }
}
