/*
 * Shows one Profile in a list item: nickname, avatar, edit icon, content description and selected
 * state. The add-new placeholder gets a fixed add icon and no edit icon. Clicks on the item and on
 * its image go to listeners built from the selection callback and this holder.
 */
package app.profile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseViewHolder
import app.profile.ProfileViewBinder
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.Avatar
import au.com.velsarex.network.model.Profile
import com.bumptech.glide.Glide

class ProfileViewHolder(parent: RecyclerView,
                        onProfileSelected: (Profile) -> Unit,
                        private var avatarsProvider: () -> List<Avatar>,
                        private var isProfileSelected: (Profile) -> Boolean,
                        private val editable: Boolean
      ) : BaseViewHolder<Profile>(parent, R.layout.item_profile) {

  /**
   * The binding is created on first access, which happens in init.
   */
  private val binding by lazy(ProfileViewBinder(this))

  init {
    binding.root.setOnClickListener(ProfileClickListener(onProfileSelected, this))
    binding.itemProfileImage.setOnClickListener(ProfileSelectClickListener(onProfileSelected, this))
  }

  override fun show(model: Profile) {
    binding.itemProfileText.text = model.nickname

    // Compared by equality with the shared placeholder profile.
    if (model == ProfileViewModel.addNewProfile) {
      binding.editImage.visibility = View.GONE
      binding.itemProfileImage.setImageResource(R.drawable.ic_add_profile)
    } else {
      binding.editImage.visibility = if (editable) View.VISIBLE else View.GONE

      if (editable) {
        binding.itemProfileImage.foreground = null
      }

      // Falls back to the avatar with the lowest id when the profile's avatar is not listed
      val avatars = avatarsProvider()
      // E.g. avatars with ids 3 and 7 and no match load id 3's url. An empty list loads a null
      // url.
      Glide.with(binding.itemProfileImage).load((avatars.find { it.avatarId == model.avatarId } ?: avatars.minByOrNull { it.id })?.url)
          .into(binding.itemProfileImage)
    }
    // Set for every item, including the placeholder.
    binding.itemProfileImage.contentDescription = "Avatar:${model.id}"

    binding.itemProfileImage.isSelected = isProfileSelected(model)
  }
}
