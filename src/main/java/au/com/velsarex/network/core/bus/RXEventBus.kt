/*
 * Holds one PublishSubject that post feeds every event into. A PublishSubject delivers to
 * subscribers only the events emitted after they subscribe, so earlier posts are not replayed.
 */
package au.com.velsarex.network.core.bus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.subjects.PublishSubject

abstract class RXEventBus {

    private val events: PublishSubject<Any> = PublishSubject.create()

    fun post(event: Any) {
        events.onNext(event)
    }

    @PublishedApi
    internal class EventBusLifecycleObserver :
        LifecycleObserver {

        /**
         * Any two instances compare equal and share one hash code, so hash-based collections treat
         * them as the same object.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            return true
        }

        override fun hashCode(): Int = javaClass.hashCode()

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
        }
    }
}
