/*
 * Casts any value to the reified type T; a mismatch throws.
 */
package app.profile

internal inline fun <reified T> Any?.cast(): T = this as T
