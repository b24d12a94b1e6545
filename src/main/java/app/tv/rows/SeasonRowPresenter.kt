/*
 * Presents a season row as two horizontal grids, one of season buttons and one of episodes, with
 * no header and no default selection effect. Binding takes the SeasonRow from the ListRow's
 * adapter and wires each grid to the row's adapter, spacing and listeners. It then restores the
 * saved focus and scroll positions and loads both item lists. Unbinding removes the scroll
 * listener that binding attached.
 */
package app.tv.rows

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.Observer
import app.databinding.ItemSeasonEpisodeBinding
import app.support.extensions.replaceScrollListener as attachScrollListener
import kotlin.math.max

class SeasonRowPresenter : RowPresenter() {

    init {
        headerPresenter = null
    }

    override fun isUsingDefaultSelectEffect(): Boolean = false

    class SeasonRowViewHolder(val binding: ItemSeasonEpisodeBinding) : RowPresenter.ViewHolder(binding.root)

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val binding = ItemSeasonEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SeasonRowViewHolder(binding)
    }

    override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(vh, item)
        val listRow = vh.row as ListRow
        // A row whose adapter is not a SeasonRow gets only the base binding.
        val row = listRow.adapter as? SeasonRow ?: return
        val holder = vh as SeasonRowViewHolder
        with(holder.binding.seasonGrid) {
            windowAlignment = BaseGridView.WINDOW_ALIGN_LOW_EDGE
            adapter = row.seasonPresenter
            horizontalSpacing = row.tileSpacing
            // When no focus position has been recorded, the first season is selected.
            setSelectedPosition(row.data.focusedPosition.value ?: 0)
            setOnChildSelectedListener(RowSelectionListener(row))
        }

        with(holder.binding.episodesGrid) {
            adapter = row.episodePresenter
            windowAlignment = BaseGridView.WINDOW_ALIGN_NO_EDGE
            // With no edge alignment and a zero percent offset, the selected episode stays this
            // fixed pixel distance from the grid's start edge.
            windowAlignmentOffset = row.gridOffset
            windowAlignmentOffsetPercent = 0.0f
            horizontalSpacing = row.tileSpacing
            attachScrollListener(row.scrollListener)

            // Without a saved position, start at the first episode.
            setSelectedPosition(max(row.data.lastPosition, 0))
        }
        row.seasonPresenter.items = row.data.seasonEpisodes.seasons
        row.episodePresenter.items = row.data.seasonEpisodes.episodes
        holder.binding.episodeProgressBar.visibility = View.GONE
        // The progress bar is hidden at bind time and again whenever the selected season position
        // becomes non-zero. A value of 0 is ignored.
        row.data.selectedSeasonPosition.observe(row.lifecycleOwner, Observer {
            if (it == 0) {
                return@Observer
            }
            holder.binding.episodeProgressBar.visibility = View.GONE
        })
    }

    override fun onUnbindRowViewHolder(vh: RowPresenter.ViewHolder) {
        super.onUnbindRowViewHolder(vh)
        val row = (vh.row as? ListRow)?.adapter as? SeasonRow ?: return
        (vh as SeasonRowViewHolder).binding.episodesGrid.removeOnScrollListener(row.scrollListener)
    }
}
