package app.profile

import androidx.annotation.StringRes

import app.adapter.AvatarsAdapter

/**
 * descriptionText and btnFirstStringRes have no default and must always be given.
 */
data class ProfileUiState(
	val titleText: String? = "",
	val titleVisibility: Boolean = true,
	val descriptionText: String,
	val profileNameVisibility: Boolean = true,
	val profileNameText: String? = "",
	val avatarTitleVisibility: Boolean = false,
	val avatarsRecyclerViewVisibility: Boolean = true,
	val avatarsAdapter: AvatarsAdapter<*, *>? = null,
	val btnSecondVisibility: Boolean = false,
	@StringRes val btnSecondStringRes: Int? = null,
	val btnFirstVisibility: Boolean = true,
	val btnFirstIsEnabled: Boolean = true,
	@StringRes val btnFirstStringRes: Int
)
