package app.cast.controls

import android.content.Context
import com.google.android.gms.cast.CastDevice

/**
 * Forwards each cast message to the registered handler, if any, and then to subscribers.
 */
class CastMessageListener(ctx: Context) : me.e_2.d_2 {
    val router: ne.b_2 = ne.b_2.b(ctx)
    val messageSubject = pj.a_2<String>()

    override fun a(
        castDevice: CastDevice,
        namespace: String,
        message: String
    ) {
        router
            .a()
            .c()
            ?.k()
            ?.a(
                castDevice,
                namespace,
                message
            )

        // Published after forwarding, even when the handler chain is null.
        messageSubject.e(message)
    }
}
