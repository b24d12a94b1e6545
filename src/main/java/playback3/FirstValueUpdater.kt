/*
 * Observer that puts each controller state it receives into the first slot of the pair from d()
 * and passes the copy to l(). A null pair stays null.
 */
package playback3

import androidx.lifecycle.Observer
import androidx.lifecycle.r_2
import state.ControllerState
import playback.state.PlayerUiState
import kotlin.Pair

class FirstValueUpdater(private val liveData: r_2<Pair<ControllerState?, PlayerUiState?>>) : Observer<ControllerState> {
    override fun onChanged(u: ControllerState) {
        val pair = liveData.d()
        liveData.l(if (pair == null) null else pair.copy(first = u))
    }
}
