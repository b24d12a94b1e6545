/*
 * Builds the item binding from a holder's view by looking up three child views. The first view
 * that is not found ends the lookup with an exception naming its resource.
 */
package app.profile

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.widgets.core.FSTextView

import r4.ItemProfileBinding

/**
 * Profile view binder
 *
 * @property holder ProfileViewHolder holder
 */
class ProfileViewBinder(
    private val holder: ProfileViewHolder
) : () -> ItemProfileBinding {

	override fun invoke(): ItemProfileBinding {
		val root = holder.itemView
		// Tracks the view currently looked up, for the error message
		var id = R.id.edit_image
		val editImage = root.findViewById<View>(R.id.edit_image) as ImageView?
		if (editImage != null) {
			// Casting the root means a root that is not a ConstraintLayout throws here instead of
			// reaching the message below.
			val layout = root as ConstraintLayout
			id = R.id.item_profile_image
			val profileImage = root.findViewById<View>(R.id.item_profile_image) as ImageView?
			if (profileImage != null) {
				id = R.id.item_profile_text
				val profileText = root.findViewById<View>(R.id.item_profile_text) as FSTextView?
				if (profileText != null) {
					return ItemProfileBinding(layout, editImage, profileImage, profileText)
				}
			}
		}
		// id is updated before each lookup, so the message names the view that was missing.
		val resourceName = root.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

}
