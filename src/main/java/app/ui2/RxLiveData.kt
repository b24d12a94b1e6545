package app.ui2

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.toLiveData
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

class RxLiveData {

    companion object {

        /**
         * Builds a [MediatorLiveData] fed by a status source and by the distinct
         * results of the stream made from [loadFunction].
         */
        fun fromObservable(
            keepAlive: Boolean = false,
            backPressureStrategy: BackpressureStrategy = BackpressureStrategy.BUFFER,
            loadFunction: () -> Observable<Any>,
        ) : MediatorLiveData<Any?> {

            // The lambda defers building the stream; it is invoked once below.
            val flowableSource = { loadFunction.invoke().toFlowable(backPressureStrategy) }
            val result = MediatorLiveData<Any?>()
            val statusLiveData = MutableLiveData<Any?>()
            // Status updates pass through regardless of keepAlive.
            result.addSource(statusLiveData) { result.value = it }

            // Loading is posted when the stream starts, each value is mapped, and errors are
            // turned into Result2.Error rather than ending the LiveData.
            val liveDataFromRxSource = flowableSource.invoke()
                .doOnSubscribe { statusLiveData.postValue(Result2.Loading) }
                .map<Any> { Result2.Success(it) }
                .onErrorReturn { Result2.Error(it) }
                .toLiveData()
            // Equal consecutive results are dropped, so observers of result don't see repeats.
            val distinctResults = Transformations.distinctUntilChanged(liveDataFromRxSource)
            // Without keepAlive the first result ends the subscription.
            result.addSource(distinctResults) {
                result.value = it
                if (!keepAlive) result.removeSource(distinctResults)
            }
            return result
        }

        /** The same, for a load function that gives a Single, a Flowable or an Observable. */
        fun create(keepAlive: Boolean = false, supplier: () -> Any) = fromObservable(keepAlive) {
            when (val source = supplier()) {
                is Single<*> -> source.toObservable()
                is Flowable<*> -> source.toObservable()
                else -> source as Observable<*>
            } as Observable<Any>
        }
    }

    object Builder {
        fun create(autoReset: Boolean = false, from: () -> Any) = RxLiveData.create(autoReset, from)
    }
}
