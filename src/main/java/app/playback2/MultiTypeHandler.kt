/*
 * Implements several callback interfaces in one class, each method choosing its behaviour from the
 * constructor's type. apply maps a Long or a Cursor to a value, invoke and accept call through to
 * the object they are given, and b builds an object from a Bundle.
 */
package app.playback2

import android.database.Cursor
import android.os.Bundle
import app.model.PlayerEventModel
import dc.s
import ge.n_2
import hc.c1_2
import hc.g1_2
import hc.h_2
import hc.j1_2
import hc.o0_2
import hc.p1_2
import hc.s1_2
import lc.k_2

class MultiTypeHandler(private val type: Int) :
    vi.e_2<Any, Any>, s.a_2<Any, Any>, h_2.a_2<h_2>, n_2.a_2<Any>, ge.f_2<Any> {
    override fun apply(t: Any): Any {
        return when (type) {
            // Type 0: any Long maps to the same Progress instance, its value ignored; a non-Long
            // throws ClassCastException.
            0 -> {
                t as Long
                PlayerEventModel.EventType.Generic.Progress.instance
            }
            else -> {
                t as Cursor
                val staticValue = s.s
                // Every other type: true only when the cursor has at least one row.
                t.count > 0
            }
        }
    }

    override fun invoke(t: Any) {
        when (type) {
            3 -> {
                t as g1_2.c_2
                t.E()
            }
            else -> {
                t as g1_2.c_2
                t.h0()
            }
        }
    }

    /**
     * Same for every type.
     */
    override fun accept(t: Any) {
        t as k_2.a_2
        t.a()
    }

    override fun b(bundle: Bundle): h_2 {
        return when (type) {
            5 -> {
                val ratingType = bundle.getInt(0.toString(36), -1)
                // A missing key gives -1 and so the exception below; only 0 to 3 are accepted.
                when (ratingType) {
                    0 -> o0_2.q.b(bundle) as j1_2
                    1 -> c1_2.p.b(bundle) as j1_2
                    2 -> p1_2.q.b(bundle) as j1_2
                    3 -> {
                        ge.a_2.b(bundle.getInt(s1_2.a(0), -1) == 3)
                        if (bundle.getBoolean(s1_2.a(1), false)) s1_2(bundle.getBoolean(s1_2.a(2), false)) else s1_2()
                    }
                    else -> throw IllegalArgumentException("Unknown RatingType: $ratingType")
                }
            }
            else -> {
                // Every type but 5 builds the result from the bundle here.
                val defaultInstance = de.h_2.c_2.c0
                val d = de.h_2.d_2(bundle)
                de.h_2.c_2(d)
            }
        }
    }
}
