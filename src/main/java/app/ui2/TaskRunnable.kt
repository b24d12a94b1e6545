/*
 * Runs one of four actions on a target chosen by type. Type 0 invokes it as a function, type 1
 * sends event 1028 from an EventCollector and then releases its listeners, type 2 completes a
 * Completion with null, and any other type passes it to f_2.a.
 */
package app.ui2

import app.content.EventCollector
import app.di4.ResponseMapper
import com.google.android.exoplayer2.source.rtsp.f_2
import kotlin.jvm.functions.Function0
import scheduling.Completion

internal class TaskRunnable(private val target: Any?, private val type: Int) : Runnable {

    override fun run() {

        when (type) {
            0    ->    {
                (target as Function0<*>).invoke()
            }
            1 ->  {

                val host = (target as EventCollector)

                val eventTime = host.currentEventTime()

                host.sendEvent(eventTime, 1028, ResponseMapper(eventTime, 3))

                host.listeners.release()
            }
            2 ->  {

                (target as Completion).complete(null)
            }
            else ->
                f_2.a(target as f_2)
        }
    }
}
