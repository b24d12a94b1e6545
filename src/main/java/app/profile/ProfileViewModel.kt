package app.profile

import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions

import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.Avatar
import au.com.velsarex.network.model.Profile
import au.com.velsarex.network.model.ProfileConfig

import app.auth.ProfileAPIException as ApiException
import app.ui2.PersistableViewModel as BundleStateHandler
import app.ui2.SingleLiveEvent
import app.core.BaseApp as App
import app.playback.ProfileRepository
import app.playback.ProfileManager as UserPreferenceRepository
import rx.SchedulerProvider
import app.config.DeviceConfigLoader as ConfigStorage
import timber.log.Timber
import app.auth3.AuthSessionManager as AuthProvider

/**
 * Profile view model
 *
 * @param authProvider            AuthProvider authProvider
 * @property configStorage        ConfigStorage configStorage
 * @property profileRepository    ProfileRepository profileRepository
 * @property schedulers           SchedulerProvider schedulers
 * @property userPreferenceRepository UserPreferenceRepository userPreferenceRepository
 */
class ProfileViewModel(
	authProvider: AuthProvider,
	val configStorage: ConfigStorage,
	val profileRepository: ProfileRepository,
	val schedulers: SchedulerProvider,
	val userPreferenceRepository: UserPreferenceRepository,
) : ViewModel(), BundleStateHandler {

	/**
	 * Selected avatar
	 */
	var selectedAvatar: Avatar? = null
	/**
	 * Profile name user input
	 */
	var profileNameInput: String = ""
	/**
	 * User selected avatar
	 */
	var userSelectedAvatar: String = ""
	/**
	 * Disposables
	 */
	val disposables = CompositeDisposable()
	/**
	 * State live data
	 */
	val stateLiveData = MutableLiveData<ScreenState>()
	/**
	 * Profile live data
	 */
	val profileLiveData = MutableLiveData<Profile>()
	/**
	 * Visibility events
	 */
	val visibilityEvents = SingleLiveEvent<Visibility>()
	/**
	 * View events
	 */
	val viewEvents = SingleLiveEvent<ViewEvent>()
	/**
	 * Previous state
	 */
	var previousState: ScreenState? = null
	/**
	 * Initialized flag
	 */
	var isInitialized: Boolean = false
	/**
	 * On dismissed
	 */
	var onDismissed: (() -> Unit)? = null
	/**
	 * Called once a profile has been chosen, to track it
	 */
	var onProfileSelected: (() -> Unit)? = null
	/**
	 * Profiles live data
	 */
	val profilesLiveData = MutableLiveData<List<Profile>>()

	/**
	 * Profile
	 */
	val profile: Profile?
		get() = profileLiveData.value

	/**
	 * Profile config, read from the stored preference or else from the bundled raw JSON
	 */
	val profileConfig: ProfileConfig?
		get() {
			val preferenceStore = configStorage.preferenceStore
			val rawJson = configStorage.readRawResource(R.raw.binge_profile_config)
			// The bundled raw JSON is read on every access and passed along, whether or not a
			// stored preference exists.
			return preferenceStore.getProfileConfig(rawJson)
		}

	/**
	 * State
	 */
	val state: ScreenState?
		get() = stateLiveData.value

	/**
	 * Add new profile if room
	 *
	 * @param profiles List<Profile> profiles
	 */
	private fun addNewProfileIfRoom(
		profiles: MutableList<Profile>
	) {
		// With no config the limit falls back to 5, so at most 4 real profiles leave room for the
		// placeholder.
		val maxProfiles = profileConfig?.maxProfiles ?: 5
		if (profiles.size < maxProfiles)
			// The placeholder goes last, after the real profiles.
			profiles.add(addNewProfile)
	}

	/**
	 * The stored profiles are published right away so the list shows before the first subject
	 * update arrives.
	 */
	init {

		// First populate with currently available profiles
		val profiles = userPreferenceRepository.getProfiles().toMutableList()

		// Add the 'Add New' profile if room available
		addNewProfileIfRoom(profiles)

		// Then populate will in-memory profiles
		profilesLiveData.setValue(profiles)

		// And then register for updates
		userPreferenceRepository.profilesSubject.map { profiles: List<Profile> ->
			profiles.toMutableList().also { addNewProfileIfRoom(it) }
		}
			.subscribeOn(schedulers.io())
			.observeOn(schedulers.main())
			.subscribe { profiles: List<Profile> ->
				profilesLiveData.setValue(profiles)
			}
			.run {
				// Kept in disposables so the subscription ends when the view model is cleared.
				disposables.add(this)
			}

		// Once credentials are obtained the user they name is stored; a failure is only logged.
		authProvider.credentials
			.observeOn(schedulers.main())
			.subscribe(
				CredentialConsumer(this, 1),
				{ Timber.e(it) }
			)
			.run {
				disposables.add(this)
			}
	}

	/**
	 * Save state
	 *
	 * @param outState Bundle out state
	 */
	override fun saveState(outState: Bundle) {
		// Enums are stored by name and read back with valueOf, so renaming a ScreenState constant
		// breaks restoring a bundle saved before the rename.
		outState.putString(KEY_STATE, stateLiveData.value?.name)
		outState.putString(KEY_PREV_STATE, previousState?.name)
		outState.putParcelable(KEY_PROFILE, profile)
		outState.putParcelable(KEY_SELECTED_AVATAR, selectedAvatar)
		outState.putString(KEY_PROFILE_NAME_USER_INPUT, profileNameInput)
		outState.putString(KEY_USER_SELECTED_AVATAR, userSelectedAvatar)
	}

	/**
	 * Restore state
	 *
	 * @param inState Bundle in state
	 */
	override fun restoreState(inState: Bundle) {
		// valueOf throws IllegalArgumentException for a name that is not a constant; a missing key
		// gives null.
		stateLiveData.setValue(inState.getString(KEY_STATE)?.run { ScreenState.valueOf(this) })
		previousState = inState.getString(KEY_PREV_STATE)?.run { ScreenState.valueOf(this) }
		setProfile(inState.getParcelable(KEY_PROFILE))
		selectedAvatar = inState.getParcelable(KEY_SELECTED_AVATAR)
		// Missing strings fall back to empty, matching the field defaults.
		profileNameInput = inState.getString(KEY_PROFILE_NAME_USER_INPUT) ?: ""
		userSelectedAvatar = inState.getString(KEY_USER_SELECTED_AVATAR) ?: ""
	}

	/**
	 * Handle error
	 *
	 * @param throwable Throwable throwable
	 */
	fun handleError(throwable: Throwable) {
		// A 404 returns to WHOS_WATCHING once the profiles subject emits; any other ApiException
		// shows its message, or the generic text when it has none.
		@Suppress("UNUSED_VARIABLE")
		when (val e = throwable) {
			is ApiException -> if (e.code == 404) {
				// The subscription made here is kept in disposables.
				disposables.add(userPreferenceRepository.profilesSubject.take(1).subscribe(
					{ setState(ScreenState.WHOS_WATCHING) },
					Functions.emptyConsumer(),
					Functions.EMPTY_ACTION
				))
			} else
				viewEvents.setValue(ViewEvent.ShowMessage(e.message ?: App.app.resources.getString(R.string.error_unknown_generic)))

			else -> viewEvents.setValue(ViewEvent.ShowMessage(App.app.resources.getString(R.string.error_unknown_generic)))
		}
	}

	/**
	 * Set profile
	 *
	 * @param profile Profile? profile
	 */
	fun setProfile(profile: Profile?) {
		profileLiveData.setValue(profile)
	}

	/**
	 * Set the chosen avatar
	 *
	 * @param avatar Avatar avatar
	 */
	fun setAvatar(avatar: Avatar) {
		selectedAvatar = avatar
	}

	/**
	 * Delete a profile on the server; progress shows while the call runs, and once the profile is
	 * gone the screen goes back to managing profiles. Errors go to handleError.
	 *
	 * @param profile Profile profile
	 */
	fun deleteProfile(profile: Profile) {
		disposables.add(
			userPreferenceRepository.deleteProfile(profile)
				.observeOn(schedulers.main())
				.doOnSubscribe(ProgressShowConsumer(this, 1))
				.doOnTerminate(HideProgressAction(this))
				.subscribe({ setState(ScreenState.MANAGE_PROFILES) }, ErrorHandler(this))
		)
	}

	/**
	 * Set state
	 *
	 * @param state        ScreenState state
	 */
	fun setState(state: ScreenState) {
		stateLiveData.setValue(state)
	}

	/**
	 * On cleared
	 *
	 */
	override fun onCleared() {
		// Runs when the view model is cleared and disposes every subscription it holds.
		disposables.dispose()
	}

	/**
	 * Error handler
	 *
	 * @property viewModel ProfileViewModel viewModel
	 */
	class ErrorHandler(
		private val viewModel: ProfileViewModel
	) : (Throwable) -> Unit {

		override fun invoke(e: Throwable) {
			viewModel.handleError(e)
		}

	}

	/**
	 * Profile selected
	 *
	 * @property viewModel ProfileViewModel viewModel
	 * @property profile Profile profile
	 */
	class ProfileSelected(
		private val viewModel: ProfileViewModel,
		private val profile: Profile
	) : (Any?) -> Unit {

		/**
		 * The fetched value is ignored; the profile passed in at construction is the one that gets
		 * set, on the screen and as the current profile that COMPLETED goes home with.
		 */
		override fun invoke(ignored: Any?) {
			viewModel.setProfile(profile)
			viewModel.userPreferenceRepository.setCurrentProfile(profile)
			viewModel.setState(ScreenState.COMPLETED)
		}

	}

	/**
	 * Visibility
	 *
	 */
	enum class Visibility {

		SHOW,
		HIDE

	}

	/**
	 * Screen state
	 *
	 */
	enum class ScreenState {

		CREATE_FIRST_PROFILE,
		ADD_NEW_PROFILE,
		EDIT_PROFILE,
		MANAGE_PROFILES,
		WHOS_WATCHING,
		DELETE_PROFILE,
		COMPLETED

	}

	/**
	 * View event
	 *
	 */
	sealed class ViewEvent {

		/**
		 * An event that carries no message.
		 */
		object Empty : ViewEvent()

		data class ShowMessage(val message: String?) : ViewEvent()

	}

	companion object {

		/**
		 * Add new profile
		 */
		val addNewProfile = Profile(id = "+")

		/**
		 * Key state
		 */
		private const val KEY_STATE = "key_state"
		/**
		 * Key prev state
		 */
		private const val KEY_PREV_STATE = "key_prev_state"
		/**
		 * Key profile
		 */
		private const val KEY_PROFILE = "key_profile"
		/**
		 * Key selected avatar
		 */
		private const val KEY_SELECTED_AVATAR = "key_selected_avatar"
		/**
		 * Key user selected avatar
		 */
		private const val KEY_USER_SELECTED_AVATAR = "key_user_selected_avatar"
		/**
		 * Key profile name user input
		 */
		private const val KEY_PROFILE_NAME_USER_INPUT = "key_profile_name_user_input"

	}

}
