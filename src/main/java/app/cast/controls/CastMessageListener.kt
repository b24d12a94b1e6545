package app.cast.controls

import android.content.Context
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.framework.CastContext
import io.reactivex.subjects.BehaviorSubject

/**
 * Forwards each cast message to the registered handler, if any, and then to subscribers.
 */
class CastMessageListener(ctx: Context) : Cast.MessageReceivedCallback {
    val router: CastContext = CastContext.getSharedInstance(ctx)
    val messageSubject = BehaviorSubject.create<String>()

    override fun onMessageReceived(
        castDevice: CastDevice,
        namespace: String,
        message: String
    ) {
        router
            .sessionManager
            .currentCastSession
            ?.remoteMediaClient
            ?.onMessageReceived(
                castDevice,
                namespace,
                message
            )

        // Published after forwarding, even when the handler chain is null.
        messageSubject.onNext(message)
    }
}
