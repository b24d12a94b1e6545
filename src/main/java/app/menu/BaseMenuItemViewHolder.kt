package app.menu

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.ItemRef
import app.profile.ProfileClickListener

/**
 * Base view holder for displaying menu options.
 */
abstract class BaseMenuItemViewHolder(itemView: ConstraintLayout, onClick: (ItemRef) -> Unit) :
    RecyclerView.ViewHolder(itemView) {

    init {
        // Subclasses that set their own click listener on the root replace this one.
        itemView.run { setOnClickListener(ProfileClickListener(this@BaseMenuItemViewHolder, onClick)) }
    }

    /**
     * Stays null until the first bind, and click listeners check for that.
     */
    open var uiModel: VideoCategoryUiModel? = null

    /**
     * Binds data to the UI elements.
     *
     * @param uiModel The item data to display.
     */
    open fun bind(uiModel: VideoCategoryUiModel) {
        this.uiModel = uiModel
    }

    companion object {
        /**
         * Holders built on this base share view type 0.
         */
        const val VIEW_TYPE = 0
    }
}
