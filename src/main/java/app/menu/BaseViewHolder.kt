package app.menu

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.VideoContentModel

/**
 * A base [RecyclerView.ViewHolder] for video content items.
 *
 * @param itemView The item's root layout.
 * @param onClickEvent A method to be invoked upon click.
 */
abstract class BaseViewHolder(
    itemView: ConstraintLayout,
    onClickEvent: (VideoContentModel) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set by bind; reading it earlier throws an uninitialized-property error.
     */
    lateinit var model: VideoContentUIModel

    init {
        // One listener per holder, created once; it reads the current model rather than capturing
        // one.
        itemView.setOnClickListener(ItemClickListener(onClickEvent, this))
    }

    /**
     * Binds the data to the UI.
     *
     * @param model A [VideoContentUIModel] object.
     */
    open fun bind(model: VideoContentUIModel) {
        // Subclasses must call super.bind so clicks report the new item.
        this.model = model
    }

    companion object {
        const val viewType: Int = 0
    }
}
