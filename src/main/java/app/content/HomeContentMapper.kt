/*
 * One class implements several single-method interfaces. kind affects only apply, and the other
 * methods give the same result for every kind.
 */
package app.content

import android.os.Bundle
import app.model.PlayerEventModel
import app.playback2.toRelatedCategories
import au.com.velsarex.network.model.home.Home
import hc.t1_2
import app.content.b_2

class HomeContentMapper(val kind: Int) :
    ge.n_2.a_2<b_2>, vi.g_2<Any?, Any?>, vi.e_2<String>, hc.h_2.a_2<hc.h_2>, yc.s.f_2<yc.o_2> {

    /**
     * eventTime and index are dropped, so only kind is kept.
     */
    constructor(eventTime: b_2.a_2, index: Int, kind: Int) : this(kind)

    override fun a(codecInfo: yc.o_2): Int {

        return if (codecInfo.a.startsWith("OMX.google"))     1       else    0
    }

    /**
     * If the bundle has no int array under the third key, an identity array of length windows.q is
     * used; for example, q = 3 gives [0, 1, 2].
     */
    override fun b(bundle: Bundle): hc.h_2 {
        val windows = t1_2.a(t1_2.d_2.H, b7.d_2.m(t1_2.r(0), bundle))
        val periods = t1_2.a(t1_2.b_2.u, b7.d_2.m(t1_2.r(1), bundle))
        return t1_2.c_2(
            windows,
            periods,
            bundle.getIntArray(t1_2.r(2)) ?: IntArray(windows.q) { it }
        )
    }

    override fun invoke(listener: b_2) {
        // Both variants only require a non-null listener
    }

    override fun apply(input: Any?): Any? {
        return when (kind) {
            // The related page's panels as the player trays' categories (app/playback2/RelatedContentRepository.kt).
            1 -> (input as Home).toRelatedCategories()
            else -> {
                // Throws unless input is a non-null Long; the value itself is ignored and a fixed
                // category is returned.
                input as Long
                PlayerEventModel.EventType.EventCategory.EventCategoryC
            }
        }
    }

    /**
     * Accepts lengths 2 to 100 inclusive, so "a" fails and a 100-character string passes.
     */
    override fun test(t: String) = t.length in 2..100
}
