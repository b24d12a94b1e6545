/*
 * Rebuilds an object from a Bundle in b, while the other members of this five-interface class
 * either do nothing or hand off at once. b reads each value under the key t0_2.a gives for a fixed
 * index, fills a t0_2.a_2 builder field by field and passes the builder to the t0_2 constructor. c
 * forwards its arguments to s.e, and run only passes a fixed message to xk.a_2.a.h.
 */
package app.profile.config

import android.net.Uri
import android.os.Bundle
import hc.h_2
import hc.j1_2
import hc.t0_2
import yc.s

class AppConfigCallbacks() : vi.a_2, h_2.a_2<h_2>, lc.l_2.b_2<ic.b_2>, ge.n_2.a_2, yc.q {

    /**
     * Takes three arguments but keeps none of them; it only delegates to the no-argument
     * constructor.
     */
    constructor(number: Int, time: Long, event: ic.b_2.a_2) : this()

    override fun a() = Unit

    override fun b(bundle: Bundle): h_2 {
        val mediaMetadata = t0_2.a_2()
        with(bundle) {
            mediaMetadata.a = getCharSequence(t0_2.a(0))
            mediaMetadata.b = getCharSequence(t0_2.a(1))
            mediaMetadata.c = getCharSequence(t0_2.a(2))
            mediaMetadata.d = getCharSequence(t0_2.a(3))
            mediaMetadata.e = getCharSequence(t0_2.a(4))
            mediaMetadata.f = getCharSequence(t0_2.a(5))
            mediaMetadata.g = getCharSequence(t0_2.a(6))
            mediaMetadata.h = getParcelable<Uri>(t0_2.a(7))
            val byteArray = getByteArray(t0_2.a(10))
            // Without the key this stays null, not the 0 that getInt returns for a missing key.
            val imageType = if (containsKey(t0_2.a(29))) {
                getInt(t0_2.a(29))
            } else null
            // The array is cloned first, so later writes to the Bundle's array do not reach the
            // built object.
            mediaMetadata.k = byteArray?.clone()
            mediaMetadata.l = imageType
            mediaMetadata.m = getParcelable<Uri>(t0_2.a(11))
            mediaMetadata.x = getCharSequence(t0_2.a(22))
            mediaMetadata.y = getCharSequence(t0_2.a(23))
            mediaMetadata.z = getCharSequence(t0_2.a(24))
            mediaMetadata.C = getCharSequence(t0_2.a(27))
            mediaMetadata.D = getCharSequence(t0_2.a(28))
            mediaMetadata.E = getCharSequence(t0_2.a(30))
            mediaMetadata.F = getBundle(t0_2.a(1000))
            // A nested Bundle under index 8, and under 9 below, becomes a j1_2 through j1_2.c.b; a
            // missing key or a null Bundle leaves the field untouched.
            if (containsKey(t0_2.a(8))) {
                getBundle(t0_2.a(8))?.let {
                    mediaMetadata.i = j1_2.c.b(it) as j1_2
                }
            }
            if (containsKey(t0_2.a(9))) {
                getBundle(t0_2.a(9))?.let {
                    mediaMetadata.j = j1_2.c.b(it) as j1_2
                }
            }
            // Each int and boolean is read only when its key is present, because getInt and
            // getBoolean give 0 or false for a missing key; an absent key leaves the builder's
            // field as it was.
            if (containsKey(t0_2.a(12))) {
                mediaMetadata.n = getInt(t0_2.a(12))
            }
            if (containsKey(t0_2.a(13))) {
                mediaMetadata.o = getInt(t0_2.a(13))
            }
            if (containsKey(t0_2.a(14))) {
                mediaMetadata.p = getInt(t0_2.a(14))
            }
            if (containsKey(t0_2.a(15))) {
                mediaMetadata.q = getBoolean(t0_2.a(15))
            }
            if (containsKey(t0_2.a(16))) {
                mediaMetadata.r = getInt(t0_2.a(16))
            }
            if (containsKey(t0_2.a(17))) {
                mediaMetadata.s = getInt(t0_2.a(17))
            }
            if (containsKey(t0_2.a(18))) {
                mediaMetadata.t = getInt(t0_2.a(18))
            }
            if (containsKey(t0_2.a(19))) {
                mediaMetadata.u = getInt(t0_2.a(19))
            }
            if (containsKey(t0_2.a(20))) {
                mediaMetadata.v = getInt(t0_2.a(20))
            }
            if (containsKey(t0_2.a(21))) {
                mediaMetadata.w = getInt(t0_2.a(21))
            }
            if (containsKey(t0_2.a(25))) {
                mediaMetadata.A = getInt(t0_2.a(25))
            }
            if (containsKey(t0_2.a(26))) {
                mediaMetadata.B = getInt(t0_2.a(26))
            }
        }
        return t0_2(mediaMetadata)
    }

    /**
     * Any s.b_2 that s.e throws passes straight to the caller.
     */
    @Throws(s.b_2::class)
    override fun c(key: String, firstOption: Boolean, secondOption: Boolean) =
        s.e(key, firstOption, secondOption)

    override fun invoke(listener: ic.b_2) = Unit

    override fun run() {
        xk.a_2.a.h("Still Watching config received")
    }
}
