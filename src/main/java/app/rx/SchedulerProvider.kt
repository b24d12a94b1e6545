package app.rx

import io.reactivex.Scheduler

/**
 * The schedulers the player's timers, background work and UI updates run on.
 */
interface SchedulerProvider {
    fun computation(): Scheduler
    fun io(): Scheduler
    fun mainThread(): Scheduler
}
