/*
 * Wraps a Single-returning loader so that each call loads again and returns an Observable.
 */
package app.ui2

import io.reactivex.Observable
import io.reactivex.Single

internal class ObservableLoader(
    private val loadFunction: () -> Single<Any>
) : () -> Observable<Any> {

    override fun invoke(): Observable<Any> {

        return loadFunction.invoke().toObservable()

    }

}
