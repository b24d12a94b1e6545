package app.menu

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.classification.TrayType
import app.databinding.MenuItemBinding
import app.model.ItemRef
import app.model.PlayerOptionsModel
import app.model.RelatedChannelsCategoryModel
import au.com.velsarex.ares.tv.R
import com.adobe.marketing.mobile.edge.identity.c_2

/**
 * A view holder to display a menu item.
 */
class MenuItemViewHolder(
    val binding: MenuItemBinding,
    onClick: (ItemRef) -> Unit
) :
    BaseMenuItemViewHolder(binding.root, onClick) {

    init {
        with(binding.root) {
            // Wire up a click listener
            setOnClickListener(MenuItemClickListener(this@MenuItemViewHolder, onClick))
            setOnFocusChangeListener(MenuItemFocusListener(this@MenuItemViewHolder))
        }
    }

    /**
     * Localised text comes from resources, and unmatched titles are shown exactly as they come in.
     */
    @SuppressLint("SetTextI18n")
    override fun bind(uiModel: VideoCategoryUiModel) {
        super.bind(uiModel)

        with(uiModel.videoCategoryModel) {

            // Requesting focus first means the focused state read below already reflects the
            // selected item.
            if (uiModel.isSelected) {
                itemView.requestFocus()
            }

            with(binding.menuItemIndicator) {
                isSelected = uiModel.isSelected
                isActivated = itemView.isFocused
            }

            // The title is activated and selected together, and its text style value switches
            // between 350 and 300 with that state.
            with(binding.menuItemTitle) {
                isActivated = uiModel.isSelected
                isSelected = uiModel.isSelected

                // Update the title view for its activated state
                c_2.x(
                    this,
                    if (isActivated) 350 else 300
                )

                // Localise certain playback strings
                var title = uiModel.videoCategoryModel.title

                // Titles that equal a tray type's enum name are swapped for localised strings;
                // every other title passes through unchanged.
                title = when (title) {
                    TrayType.QUALITY_OPTIONS.name -> context.getString(R.string.tray_item_quality_options)

                    TrayType.CLOSED_CAPTIONS.name -> context.getString(R.string.tray_item_closed_captions)

                    TrayType.DIAGNOSTICS.name -> context.getString(R.string.tray_item_diagnostics)

                    else -> title
                }

                text = title
            }

            // Only related channels categories show this view.
            binding.menuItemRelatedIcon.isVisible = this is RelatedChannelsCategoryModel


            val playerOptionsMenuOption = this as? PlayerOptionsModel
            val optionId = playerOptionsMenuOption?.id?.id?.toIntOrNull()

            // Shown only for a player option whose numeric id parses to exactly 0 and whose row is not
            // the menu's first; ids that are missing or not numeric hide it.
            binding.menuItemOptionIcon.isVisible = this is PlayerOptionsModel && optionId == 0 && bindingAdapterPosition != 0
        }
    }

    companion object {
        fun create(parent: ViewGroup, onClick: (ItemRef) -> Unit) =
            MenuItemViewHolder(MenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClick)
    }
}
