/*
 * Records the selected season child's index in the row's focused position live data, which the
 * presenter restores when binding.
 */
package app.tv.rows

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.OnChildSelectedListener

class RowSelectionListener(
    private val owner: SeasonRow
) : OnChildSelectedListener {

    override fun onChildSelected(parent: ViewGroup?, view: View?, index: Int, id: Long) {
        owner.data.focusedPosition.value = index
    }
}
