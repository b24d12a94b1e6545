package tv.tiles

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.n0_2
import app.searchbinding.SearchBarTileBinding

class SearchBarPresenter : n0_2() {

    init {
        // Clearing a before any holder is created leaves the presenter without a header or extra
        // view.
        a = null
    }

    override fun h(parent: ViewGroup): n0_2.b_2 {
        val inflater = LayoutInflater.from(parent.context)
        val tileBinding = SearchBarTileBinding.inflate(inflater, parent, false)
        return SearchBarViewHolder(tileBinding)
    }

    override fun n(viewHolder: n0_2.b_2, item: Any?) {
        super.n(viewHolder, item)

        (viewHolder.a?.parent as? ViewGroup)?.alpha = 0f
    }

    class SearchBarViewHolder(tileBinding: SearchBarTileBinding) : n0_2.b_2(tileBinding.root)
}
