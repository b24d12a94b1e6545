package app.carousel

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.carousel3.CarouselPresenter
import app.carousel.TileFocusChangeHandler
import app.ui2.UiUtils
import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.carousel.tv.StandardCarouselTile
import au.com.velsarex.network.model.home.Content
import com.bumptech.glide.Glide
import kotlin.jvm.functions.Function1

/**
 * [Presenter] implementation to build the tile view and bind to its data and inject click and focus
 * listeners to the [Presenter.ViewHolder].
 */
class CarouselTilePresenter(
    val itemClickHandler: Function1<Content, Unit>,
    val itemFocusHandler: Function1<Content, Unit>
) : CarouselPresenter() {
    /**
     * Returns without binding when the holder is null or its view is not a StandardCarouselTile. A
     * non-Content item throws ClassCastException at the cast below.
     */
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        val tile = viewHolder?.view as? StandardCarouselTile ?: return

        // A missing tile or badge image path is passed on as an empty string, not skipped.
        with(tile) {
            // Load tile cover image.
            loadTileThumbnail(
                (item as Content).contentData?.contentDisplay?.images?.tile
                    ?: ""
            )

            // Load tile badge image.
            loadBadgeThumbnail(
                item.contentData?.contentDisplay?.images?.badge
                    ?: ""
            )

            // Store the original content against the tile.
            this.tag = item
        }
    }

    /**
     * The tile is built in code rather than inflated, with size and margins fixed once per holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return StandardCarouselTile(parent.context).apply {
            // Initialise the width and height of the tile.
            layoutParams = ViewGroup.MarginLayoutParams(
                imageWidth.toInt(),
                imageHeight
            ).apply {
                val parentWidth = UiUtils.DisplayUtils.getScreenWidth(parent)
                val peakWidth =
                    UiUtils.DisplayUtils.getDimensionPixelSize2(R.dimen.double_double_view_pager_page_peak_width)

                // Divides the screen left after both peeks into five slots and takes the gap
                // around one image. For example, (1920 - 2*60)/5 - 300 = 60.
                val remainingMargin = (parentWidth - 2 * peakWidth) / 5 - imageWidth.toInt()

                // Half the gap goes on each side so neighbouring tiles are one full gap apart. A
                // negative result gives negative margins.
                val sideMargin = remainingMargin / 2

                setMargins(
                    sideMargin,
                    sideMargin,
                    sideMargin,
                    sideMargin
                )
            }

            // Attach the click handler to the tile.
            setOnClickListener(TileClickHandler(this@CarouselTilePresenter, 0))

            // Attach the focus handler to the tile.
            onFocusChangeListener = TileFocusChangeHandler(this@CarouselTilePresenter)
        }.run { Presenter.ViewHolder(this) }
    }

    /**
     * Clears pending or loaded Glide requests on both image views so a recycled tile cannot show
     * images from its previous item.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
        val tile = viewHolder?.view as? StandardCarouselTile ?: return

        with(tile) {
            with(Glide.with(tileThumbnail)) {
                clear(tileThumbnail)
            }

            with(Glide.with(badgeThumbnail)) {
                clear(badgeThumbnail)
            }
        }
    }
}
