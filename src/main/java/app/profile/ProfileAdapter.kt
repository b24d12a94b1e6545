/*
 * Adapter that builds a view holder for each profile, passing in the selection callbacks, the
 * avatar supplier and the edit mode at creation time.
 */
package app.profile

import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import au.com.velsarex.network.model.Avatar
import au.com.velsarex.network.model.Profile
import kotlin.random.Random

class ProfileAdapter(profiles: List<Profile>,
                     private val avatarsProvider: () -> List<Avatar>,
                     private val onProfileSelected: (Profile) -> Unit,
                     private val isProfileSelected: (Profile) -> Boolean
) : BaseListAdapter<Profile, ProfileViewHolder>(profiles) {

    var editMode = false

    /**
     * The id comes from the hash of the profile id; a null id gets a random value, which differs
     * on each call.
     */
    override fun getContentItemId(position: Int) = items[position].id?.hashCode()?.toLong() ?: Random.nextLong()

    override fun createContentViewHolder(parent: RecyclerView): ProfileViewHolder {
        return ProfileViewHolder(parent, onProfileSelected, avatarsProvider, isProfileSelected, editMode)
    }
}
