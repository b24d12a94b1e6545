/*
 * Wraps a PublishSubject so that callers see only an Observable and an Observer: the Observer
 * calls are delegated to it, and subscribeActual hands each subscriber to it.
 */
package util.rx

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject

/**
 * A subject for events: each value goes to the observers subscribed when it is sent.
 */
class EventSubject<T : Any> private constructor(private val subject: PublishSubject<T>) :
    Observable<T>(), Observer<T> by subject {

    constructor() : this(PublishSubject.create())

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)
}
