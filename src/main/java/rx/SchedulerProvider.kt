/*
 * Each method returns a shared Rx scheduler. The class and methods are open, so a subclass can
 * substitute others; main and ui both give the Android main thread.
 */
package rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The Rx schedulers the app's repositories and view models run their work on.
 */
open class SchedulerProvider {
    open fun io(): Scheduler = Schedulers.io()

    open fun computation(): Scheduler = Schedulers.computation()

    open fun main(): Scheduler = AndroidSchedulers.mainThread()

    open fun ui(): Scheduler = AndroidSchedulers.mainThread()
}
