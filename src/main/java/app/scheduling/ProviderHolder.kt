/*
 * Picks its behaviour by kind. With kind 0, get() returns the system default-zone clock, and any
 * other kind builds a value from a scheduler that must be present. Likewise, b() passes the
 * listener to one of two targets chosen by kind. The target is cast to the type that the kind
 * expects, so a mismatched target and kind throws ClassCastException.
 */
package app.scheduling

import app.cast2.SubscriptionHolder
import app.cast3.ApplicationMessage
import app.clock.ClockSource
import app.di3.AppModule
import qf.d_2
import qi.b_2
import java.time.Clock

class ProviderHolder(private val target: Any,
                     private val kind: Int) : d_2, b_2 {
    override fun get(): Any =
            when (kind) {
                0 -> {
                    target as ClockSource
                    val clock = Clock.systemDefaultZone()
                    b0.k_2.g(clock)
                    clock
                }
                else -> {
                    target as AppModule
                    // Throws NullPointerException when oj.a_2.b is null rather than passing null
                    // on.
                    val scheduler = oj.a_2.b ?: throw NullPointerException("scheduler == null")
                    uk.h_2(scheduler)
                }
            }

    override fun b(listener: Any?) {
        when (kind) {
            0 -> (target as RemoteMediaClient).consumer.b(listener as ApplicationMessage?)
            else -> (target as SubscriptionHolder).run {
                // The message is stored before onUpdate runs, so the update listener sees the new
                // value.
                applicationMessage = listener as ApplicationMessage?
                updateListener?.onUpdate()
            }
        }
    }

}
