/*
 * Single callback that passes true on success and false otherwise.
 */
package tasks

/**
 * Told whether a call succeeded.
 */
interface ResultCallback {
    fun onResult(success: Boolean)
}
