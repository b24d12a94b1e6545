/*
 * Two dispatch helpers keyed on an integer code. applyMerged turns a CarouselCategory into
 * playback items for type 2 and otherwise throws an ec.a_2 that wraps the input.
 * DispatchFunctionBundles.b restores an n0_2 from a Bundle for type 5 and a t1_2.b_2 otherwise.
 * Both branch only on the code, so the caller must pass the input class the chosen branch casts
 * to, or a ClassCastException follows.
 */
package app.genre

// The merged branches of DispatchFunction that name other versions and library internals (type 2
// names toPlaybackItem's categoryId/fromCarousel, the others ExoPlayer's Format and Period bundle
// internals and ec.a_2); moved aside from DispatchFunction.kt and kept out (excluded-sources.txt).

import android.os.Bundle

import au.com.velsarex.network.model.home.CarouselCategory

import app.common.EmptyState
import app.playback.model.toPlaybackItem

import dc.s

import hc.h_2
import hc.n0_2
import hc.t1_2

import util.func.e_2

/**
 * The function returns only in the type 2 branch, and every other type ends in a throw. So any
 * value it returns is a List.
 */
internal fun DispatchFunction.applyMerged(input: Any): Any {
        when (type) {
            2 -> {
                // Any input other than a CarouselCategory makes this cast throw
                // ClassCastException.
                val category = input as CarouselCategory
                // A category with null contents yields an empty list; a null category id becomes
                // an empty string on each item.
                return category.contents?.map { content ->
                    content.toPlaybackItem(categoryId = category.id ?: "", fromCarousel = true)
                } ?: listOf()
            }
            else -> {
                // Throws ClassCastException instead if the input is not a Throwable.
                throw ec.a_2("Timed out while trying to acquire the lock.", input as Throwable)
            }
        }
}

internal object DispatchFunctionBundles {
    /**
     * Type 5 rebuilds an n0_2 from a bundle; every other type rebuilds a t1_2.b_2 period. Keys
     * absent from the bundle fall back to the matching field of n0_2.T.
     */
    fun b(type: Int, bundle: Bundle): h_2 {
        // Only 5 is matched. Every other value, unknown ones included, takes the period branch.
        when (type) {
            5 -> {
                // n0_2.d(i) supplies the key for slot i. Slots 0 to 29 are read here except slot
                // 12, because initialization data uses the indexed keys from n0_2.e instead.
                val builder = n0_2.a_2()
                // The class loader must be set before getParcelable reads a custom parcelable
                // class, or unparcelling can fail.
                bundle.classLoader = ge.b_2::class.java.classLoader
                builder.a = bundle.getString(n0_2.d(0), n0_2.T.c)
                builder.b = bundle.getString(n0_2.d(1), n0_2.T.o)
                builder.c = bundle.getString(n0_2.d(2), n0_2.T.p)
                builder.d = bundle.getInt(n0_2.d(3), n0_2.T.q_2)
                builder.e = bundle.getInt(n0_2.d(4), n0_2.T.r)
                builder.f = bundle.getInt(n0_2.d(5), n0_2.T.s)
                builder.g = bundle.getInt(n0_2.d(6), n0_2.T.t)
                builder.h = bundle.getString(n0_2.d(7), n0_2.T.v)
                builder.i = bundle.getParcelable<zc.a_2>(n0_2.d(8)) ?: n0_2.T.w
                builder.j = bundle.getString(n0_2.d(9), n0_2.T.x)
                builder.k = bundle.getString(n0_2.d(10), n0_2.T.y)
                builder.l = bundle.getInt(n0_2.d(11), n0_2.T.z)
                val initializationData = ArrayList<ByteArray>()
                var index = 0
                // Initialization data is stored as one byte array per indexed key; reading stops
                // at the first missing index, so a gap ends the list early and an empty list
                // results when index 0 is absent.
                while (true) {
                    // For example, with arrays under e(0) and e(1) but none under e(2), two arrays
                    // are added and the loop stops at index 2.
                    val data = bundle.getByteArray(n0_2.e(index))
                    if (data == null) {
                        break
                    }
                    initializationData.add(data)
                    index++
                }
                builder.m = initializationData
                // Unlike the other fields, this parcelable and the byte array at slot 20 have no
                // n0_2.T default. A missing key leaves them null.
                builder.n = bundle.getParcelable(n0_2.d(13))
                builder.o = bundle.getLong(n0_2.d(14), n0_2.T.C)
                builder.p = bundle.getInt(n0_2.d(15), n0_2.T.D)
                builder.q = bundle.getInt(n0_2.d(16), n0_2.T.E)
                builder.r = bundle.getFloat(n0_2.d(17), n0_2.T.F)
                builder.s = bundle.getInt(n0_2.d(18), n0_2.T.G)
                builder.t = bundle.getFloat(n0_2.d(19), n0_2.T.H)
                builder.u = bundle.getByteArray(n0_2.d(20))
                builder.v = bundle.getInt(n0_2.d(21), n0_2.T.J)
                val colorInfoBundle = bundle.getBundle(n0_2.d(22))
                // A null colour-info bundle is passed through, so builder.w can end up null.
                builder.w = ge.b_2.c(he.b_2.s, colorInfoBundle) as he.b_2?
                builder.x = bundle.getInt(n0_2.d(23), n0_2.T.L)
                builder.y = bundle.getInt(n0_2.d(24), n0_2.T.M)
                builder.z = bundle.getInt(n0_2.d(25), n0_2.T.N)
                builder.A = bundle.getInt(n0_2.d(26), n0_2.T.O)
                builder.B = bundle.getInt(n0_2.d(27), n0_2.T.P)
                builder.C = bundle.getInt(n0_2.d(28), n0_2.T.Q)
                builder.D = bundle.getInt(n0_2.d(29), n0_2.T.R)
                return n0_2(builder)
            }
            else -> {
                // A missing period index reads as 0, and a missing offset also reads as 0.
                val periodIndex = bundle.getInt(t1_2.b_2.h(0), 0)
                // When the duration key is absent this sentinel is used in place of a real
                // duration.
                val durationMs = bundle.getLong(t1_2.b_2.h(1), -9223372036854775807L)
                val offsetMs = bundle.getLong(t1_2.b_2.h(2), 0)
                // The one-argument getBoolean gives false when the key is missing.
                val isPlaceholder = bundle.getBoolean(t1_2.b_2.h(3))
                val bundledAdPlaybackState = bundle.getBundle(t1_2.b_2.h(4))
                // With no bundled ad state, the shared default kd.a_2.t is used instead of
                // decoding one.
                val adPlaybackState = if (bundledAdPlaybackState != null) {
                    // The decoded value is cast to a nullable kd.a_2, so a null from the decoder
                    // passes on as a null ad state.
                    kd.a_2.v.b(bundledAdPlaybackState) as kd.a_2?
                } else {
                    kd.a_2.t
                }

                // The period is created empty and then filled by i(...). durationMs and offsetMs
                // are both Long, so swapping them in this argument list would still compile.
                val period = t1_2.b_2()
                period.i(
                        null,
                        null,
                        periodIndex,
                        durationMs,
                        offsetMs,
                        adPlaybackState,
                        isPlaceholder
                )
                return period
            }
        }
    }
}
