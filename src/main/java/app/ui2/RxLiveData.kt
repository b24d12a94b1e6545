package app.ui2

import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import handlers.LiveDataAction
import mapping.ValueMapper
import operators.ErrorReturningSource
import operators.MappingSource
import operators.PeekingSource
import rx.BackPressureStrategy
import rx.BitmapObservable

class RxLiveData {

    companion object {

        /**
         * Builds a [MediatorLiveData] fed by a status source and by the distinct
         * results of the stream made from [loadFunction].
         */
        fun fromObservable(
            keepAlive: Boolean = false,
            backPressureStrategy: BackPressureStrategy = BackPressureStrategy.BUFFER,
            loadFunction: () -> BitmapObservable<Any>,
        ) : MediatorLiveData<Any?> {

            // The lambda defers building the stream; it is invoked once below.
            val flowableSource = { loadFunction.invoke().toFlowable(backPressureStrategy) }
            val result = MediatorLiveData<Any?>()
            val statusLiveData = MutableLiveData<Any?>()
            // Status updates pass through regardless of keepAlive.
            result.addSource(statusLiveData, ForwardingObserver(statusLiveData, result, true))

            // Each value is peeked into statusLiveData, mapped, and errors are turned into
            // Result2.Error rather than ending the LiveData.
            val liveDataFromRxSource = LiveDataReactiveStreams.fromPublisher(
                ErrorReturningSource(
                    MappingSource(
                        PeekingSource(flowableSource.invoke(), LiveDataAction(statusLiveData, 1)),
                        ValueMapper(1)
                    ),
                    DbMapper(0)
                )
            )
            // Equal consecutive results are dropped, so observers of result don't see repeats.
            val distinctResults = Transformations.distinctUntilChanged(liveDataFromRxSource)
            result.addSource(distinctResults, ForwardingObserver(distinctResults, result, keepAlive))
            return result
        }
    }
}
