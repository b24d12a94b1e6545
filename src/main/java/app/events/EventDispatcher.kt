/*
 * dispatch takes a code and optional data, and PendingEvent holds the same pair until it is
 * dispatched.
 */
package app.events

/**
 * Hands an event, by its code and data, to whoever handles it.
 */
interface EventDispatcher {
    fun dispatch(code: Int, data: Any?)

    /** An event waiting to be dispatched. */
    class PendingEvent(val code: Int, val data: Any?)
}
