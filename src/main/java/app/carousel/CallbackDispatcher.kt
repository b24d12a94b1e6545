/*
 * Routes one consumer callback to one of three targets, chosen by the kind fixed at construction.
 * The target and value are cast to the types that kind expects, so a mismatched pair throws
 * ClassCastException.
 */
package app.carousel

import android.view.KeyEvent

import app.mivevan.PlaybackPresenter
import app.profile.ProfileStore

import au.com.velsarex.network.model.Profile

import util.func.d_2

class CallbackDispatcher(
    private val target: Any,
    private val kind: Int
) : d_2<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val frag = target as CarouselPageFragment
                val selectedIndex = value as Long
                val currentRow = frag.getCurrentCarouselRow()
                // Only a row still marked loading goes on. The flag is cleared first, then a right
                // D-pad press is simulated and the hero row scrolls by one.
                if (currentRow != null && currentRow.isLoading) {
                    frag.getCurrentCarouselRow()?.isLoading = false
                    frag.viewModel.onKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
                    frag.carouselFragment?.scrollHeroRow(1)
                }
            }
            1 -> {
                val env = target as ProfileStore
                val ev = value as Profile
                env.profileSubject.j(ev)
            }
            else -> {
                val owner = target as PlaybackPresenter
                val err = value as Throwable
                xk.a_2.a.e(err, "Error fetching key moments")
                owner.markers = null
                owner.updateRevealedSegments()
            }
        }
    }

}
