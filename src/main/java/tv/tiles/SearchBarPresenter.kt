package tv.tiles

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.RowPresenter
import app.searchbinding.SearchBarTileBinding

class SearchBarPresenter : RowPresenter() {

    init {
        // Clearing the header presenter before any holder is created leaves the presenter without
        // a header or extra view.
        headerPresenter = null
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val tileBinding = SearchBarTileBinding.inflate(inflater, parent, false)
        return SearchBarViewHolder(tileBinding)
    }

    override fun onBindRowViewHolder(viewHolder: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(viewHolder, item)

        (viewHolder.view?.parent as? ViewGroup)?.alpha = 0f
    }

    class SearchBarViewHolder(tileBinding: SearchBarTileBinding) : RowPresenter.ViewHolder(tileBinding.root)
}
