/*
 * A functional interface, so a lambda can serve as the queue.
 */
package tasks

/** Work queued up to be carried out in one go when it is executed. */
fun interface TaskQueue {
    fun execute()
}
