/*
 * Observer that puts each player UI state it receives into the second slot of the pair from d()
 * and passes the copy to l(). A null pair stays null.
 */
package playback3

import androidx.lifecycle.Observer
import androidx.lifecycle.r_2
import state.ControllerState
import playback.state.PlayerUiState
import kotlin.Pair

class SecondValueUpdater(private val liveData: r_2<Pair<ControllerState?, PlayerUiState?>>) : Observer<PlayerUiState> {
    override fun onChanged(t: PlayerUiState) {
        val pair = liveData.d()
        liveData.l(if (pair == null) null else pair.copy(second = t))
    }
}
