package app.ui2

import rx.BitmapObservable
import rx.DeviceFlowConfigStore

/**
 * Calls loadFunction again on every invoke, so each call gets a new observable.
 */
internal class ObservableLoader(
    private val loadFunction: () -> DeviceFlowConfigStore<Any>
) : () -> BitmapObservable<Any> {

    override fun invoke(): BitmapObservable<Any> {

        return loadFunction.invoke().toObservable()

    }

}
