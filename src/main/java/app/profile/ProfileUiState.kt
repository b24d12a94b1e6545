/*
 * Holds what the profile screen shows: title, description, name field, avatar list and adapter,
 * and two buttons with visibility and text resource. Only descriptionText and btnFirstStringRes
 * have no defaults.
 */
package app.profile

import androidx.annotation.StringRes

import app.adapter.BaseListAdapter as AvatarsAdapter

data class ProfileUiState(
	val title: String? = "",
	val titleVisible: Boolean = true,
	val descriptionText: String,
	val profileNameVisible: Boolean = true,
	val profileNameText: String? = "",
	val avatarTitleVisible: Boolean = false,
	val avatarsRecyclerViewVisible: Boolean = true,
	val avatarsAdapter: AvatarsAdapter<*, *>? = null,
	val btnSecondVisible: Boolean = false,
	@StringRes val btnSecondStringRes: Int? = null,
	val btnFirstVisible: Boolean = true,
	val btnFirstIsEnabled: Boolean = true,
	@StringRes val btnFirstStringRes: Int
)
