/*
 * Pushes each list, empty ones included, onto the cast manager's subject on whatever thread accept
 * is called.
 */
package castmedia

import au.com.velsarex.cast.CastManager
import au.com.velsarex.domain.cast.CustomMessage
import io.reactivex.functions.Consumer

/** Hands the receiver's custom messages on to the cast manager's subscribers. */
class PlayerStateConsumer(private val castManager: CastManager) : Consumer<List<CustomMessage>> {
    override fun accept(messages: List<CustomMessage>) {
        castManager.customMessagesSubject.onNext(messages)
    }
}
