/*
 * Provides stateless instance methods plus static helpers for iteration, handler loading and
 * status naming. The file-level suppression lets this code reach declarations that are not visible
 * from this module, such as the coroutines Android exception pre-handler.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.content

import app.content.b_2
import java.util.Arrays
import java.util.ServiceConfigurationError
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.android.AndroidExceptionPreHandler
import uj.a0_2

class ServiceRegistry() : ge.n_2.a_2<b_2>, vg.d_2<Any?, Any?>, mc.l_2 {

    /**
     * All three arguments are ignored.
     */
    constructor(index: Int, eventTime: b_2.a_2, flag: Boolean) : this()

    override fun a(): Array<mc.h_2> = arrayOf<mc.h_2>(wc.c_2())

    /**
     * A null input passes through unchanged, and any input that is not a tc.k_2 throws
     * ClassCastException.
     */
    override fun apply(input: Any?): Any? = input as tc.k_2?

    override fun invoke(listener: b_2) {
        // Only requires a non-null listener
    }

    companion object {
        @JvmStatic
        fun checkedIterator(
            sequence: Sequence<*>?,
            sequenceName: String,
            function: Function1<*, *>?,
            functionName: String
        ): Iterator<*> {
            // Both parameters are checked, each reporting its own name, before the iterator is
            // taken, so the !! that follows cannot fail.
            Intrinsics.checkNotNullParameter(sequence, sequenceName)
            Intrinsics.checkNotNullParameter(function, functionName)
            return sequence!!.iterator()
        }

        @JvmStatic
        fun loadExceptionHandlers(): Iterator<a0_2> {
            try {
                return Arrays.asList<a0_2>(AndroidExceptionPreHandler()).iterator()
            } catch (e: Throwable) {
                // Any Throwable thrown while building the handler is wrapped with its message and
                // its cause.
                throw ServiceConfigurationError(e.message, e)
            }
        }

        @JvmStatic
        fun statusName(status: Int): String = when (status) {
            1 -> "OK"
            2 -> "TRANSIENT_ERROR"
            3 -> "FATAL_ERROR"
            4 -> "INVALID_PAYLOAD"
            else -> "null"
        }
    }
}
