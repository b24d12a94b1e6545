package app.profile

import android.view.View

import au.com.velsarex.network.model.Profile

/**
 * Profile select click listener
 *
 * @property onProfileSelected (Profile) -> Unit onProfileSelected
 * @property owner ProfileViewHolder owner
 */
class ProfileSelectClickListener(
	private val onProfileSelected: (Profile) -> Unit,
	private val owner: ProfileViewHolder
) : View.OnClickListener {

	override fun onClick(v: View) {
		// Reads the holder's model at click time, so a recycled holder reports the profile it is
		// bound to now.
		onProfileSelected.invoke(owner.getModel())
	}

}
