/*
 * Constructs objects from Android Bundle values, with `kind` choosing the decoding branch in b,
 * and also serves as a fixed callback through invoke and apply, neither of which looks at `kind`.
 * Kind 2 reads a string plus up to three nested bundles, using a shared default object whenever a
 * nested bundle is absent. Kind 3 unpacks a required wrapper bundle and an optional int array.
 * Every other kind reads three ints and a float. The top-level textTrackInfos builds one entry per
 * track of a group.
 */
package app.playback

import android.os.Bundle
import app.common.LoadStatus
import java.util.Collections

/**
 * Holder for several lambdas and bundle creators; [kind] selects which one runs.
 */
class BundleDecoder(val kind: Int) : vi.e_2<Any?, Any?>, ge.n_2.a_2<hc.g1_2.c_2>, hc.h_2.a_2<hc.h_2> {
    /**
     * Ignores `kind` and always hands binder.C a newly built value made from fixed arguments.
     */
    override operator fun invoke(binder: hc.g1_2.c_2) {
        binder.C(hc.o_2(2, hc.m0_2(1), 1003))
    }

    override fun apply(p0: Any?): Any  {
        // Ignores both p0 and `kind`, so every call returns FAILED.
        return LoadStatus.FAILED
    }

    override fun b(bundle: Bundle): hc.h_2  {
        return when (kind) {
            2 -> {
                // The "" default covers a missing key, so the !! only guards the platform type of
                // the call.
                val string = bundle.getString(hc.s0_2.a(0), "")!!
                val bundle1 = bundle.getBundle(hc.s0_2.a(1))
                // A missing nested bundle yields the shared default object. A present but partial
                // one still builds a new object, with each of the five keys falling back on its
                // own when only that key is absent.
                val limits = if (bundle1 == null) {
                    hc.s0_2.e_2.s
                } else {
                    hc.s0_2.e_2(
                        bundle1.getLong(hc.s0_2.e_2.a(0), -9223372036854775807L),
                        bundle1.getLong(hc.s0_2.e_2.a(1), -9223372036854775807L),
                        bundle1.getLong(hc.s0_2.e_2.a(2), -9223372036854775807L),
                        bundle1.getFloat(hc.s0_2.e_2.a(3), -3.4028235E38f),
                        bundle1.getFloat(hc.s0_2.e_2.a(4), -3.4028235E38f),
                    )
                }
                val bundle2 = bundle.getBundle(hc.s0_2.a(2))
                // Same pattern as the limits: absent bundle gives a stored default, otherwise the
                // creator's result is cast, and a different type throws ClassCastException.
                val metadata = if (bundle2 == null) hc.t0_2.U else hc.t0_2.V.b(bundle2) as hc.t0_2
                val bundle3 = bundle.getBundle(hc.s0_2.a(3))
                val clipping = if (bundle3 == null) hc.s0_2.c_2.t else hc.s0_2.b_2.s.b(bundle3) as hc.s0_2.c_2
                // The third constructor argument is always null in this branch.
                hc.s0_2(string, clipping, null, limits, metadata)
            }
            3 -> {
                // Keys are the indices written in base 36, so "0" and "1"; a missing wrapper
                // bundle throws NullPointerException here.
                val wrapperBundle = bundle.getBundle(Integer.toString(0, 36))!!
                val creator = hc.n0_2.U
                val formats = ge.b_2.b(
                    creator,
                    wrapperBundle.getParcelableArrayList<Bundle>(jd.r0_2.b(0)),
                    wg.q0_2.r
                )
                val string = wrapperBundle.getString(jd.r0_2.b(1), "")
                val group = jd.r0_2(string, *formats.toTypedArray())
                val selectedIndexes = bundle.getIntArray(Integer.toString(1, 36))
                // An absent array takes the one-argument form, while an empty array is passed
                // explicitly as an empty list. Any other array passes its whole range, so [4, 7]
                // becomes a_3(0, 2, [4, 7]).
                if (selectedIndexes == null) {
                    de.p_2.a_2(group)
                } else {
                    de.p_2.a_2(group, if (selectedIndexes.isEmpty()) {
                        Collections.emptyList()
                    } else {
                        yg.a_2.a_3(0, selectedIndexes.size, selectedIndexes)
                    })
                }
            }
            else -> {
                // Missing keys fall back to 0 for the ints and 1.0f for the float, and the float
                // goes first into the constructor.
                val value1 = bundle.getInt(he.s.a(0), 0)
                val value2 = bundle.getInt(he.s.a(1), 0)
                val value3 = bundle.getInt(he.s.a(2), 0)
                val factor = bundle.getFloat(he.s.a(3), 1.0f)
                he.s(factor, value1, value2, value3)
            }
        }
    }

}

/**
 * Moved here from PlayRequestFunction, beside the other ExoPlayer internals: DefaultTrackSelector's
 * text track info factory (its TextTrackInfo is private to the library, so nothing outside it can
 * build one). [first] and [second] are the selection parameters and the preferred language.
 */
internal fun textTrackInfos(first: Any?, second: Any?, rendererIndex: Int, group: jd.r0_2, supports: IntArray): wg.q0_2<de.h_2.f_2> {
        // Both casts accept null; a non-null value of another type throws ClassCastException.
        val parameters = first as de.h_2.c_2?
        val preference = second as String?
        val builder = wg.w_2.a_2<de.h_2.f_2>()
        // one entry per track of the group
        for (index in 0 until group.c) {
            // supports is indexed by track, so it needs at least group.c entries, otherwise
            // ArrayIndexOutOfBoundsException; the same parameters and preference go into every
            // entry.
            builder.c(de.h_2.f_2(rendererIndex, group, index, parameters, supports[index], preference))
        }
        return builder.e()
}
