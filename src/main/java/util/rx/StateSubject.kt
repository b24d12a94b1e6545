/*
 * Wraps a BehaviorSubject behind Observable and Observer: onNext and the other Observer calls go
 * to it, subscribeActual subscribes observers to it, and value reads its latest item.
 */
package util.rx

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.subjects.BehaviorSubject

/**
 * A subject for state: it keeps the latest value, hands it to each new observer, and gives it as
 * [value] (null before the first).
 */
class StateSubject<T : Any> private constructor(private val subject: BehaviorSubject<T>) :
    Observable<T>(), Observer<T> by subject {

    constructor() : this(BehaviorSubject.create())

    val value: T? get() = subject.value

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)
}
