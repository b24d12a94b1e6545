/*
 * Routes observer updates to one of three screens, chosen by the kind code fixed at construction.
 * Kind 0 pushes a value into the MainActivity nav bar avatar. Kind 1 turns a ProfileViewModel
 * screen state into a ProfileUiState bound on a ProfileFragment, then reports a matching analytics
 * screen. Any other kind opens content from a HomeFragment result. The target is held as Any and
 * cast on every change, so kind and target type must be paired correctly when the observer is
 * created, or the cast throws.
 */
package app.tv.callbacks

import about.ProfileAndQualityClickListener
import analytics.AnalyticsScreen
import androidx.lifecycle.Observer
import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.main.MainActivity
import au.com.velsarex.network.model.home.Content
import app.ui2.Result2
import app.ui2.TextStyles
import app.ui2.toScreenData
import home.HomeFragment
import app.ui.home.Navigable
import app.ui.home.NavigationItem
import navigator.AuthNavigator as Navigator
import navigator.ContentNavigator
import app.profile.AvatarAdapter
import app.profile.MultiActionClickListener
import app.profile.ProfileAdapter
import app.profile.ProfileFragment
import app.profile.ProfileUiState
import app.profile.ProfileViewModel

/**
 * One instance serves one target; kind is read on every onChanged and never changes, so a single
 * observer cannot switch screens.
 */
class DispatchObserver(val target: Any, val kind: Int) : Observer<Any?> {
    /**
     * Covers the generic cast of the value to Result2<List<Content>> in the home branch, which
     * cannot be checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> run {
                val a = target as MainActivity
                // Expects a non-null String and passes it straight to refreshAvatar.
                a.navBar.refreshAvatar(value as String)
            }
            1 -> run {
                val a = target as ProfileFragment
                // A null state is ignored: the method returns before any binding or analytics
                // tracking happens.
                val it = value as ProfileViewModel.ScreenState? ?: return
                // This shared setup runs on every emission, whatever the state. The avatar list is
                // replaced from the config, or emptied when the config is missing, and both action
                // buttons get fresh click listeners, built with 1 for the primary button and 0 for
                // the secondary one.
                with(a.binding) {
                    // Binding the data from the view model.
                    a.avatarAdapter.items = a.viewModel.profileConfig?.avatars ?: emptyList()
                    profilePrimaryActionBtn.setOnClickListener(ProfileAndQualityClickListener(a, 1))
                    profileSecondaryActionBtn.setOnClickListener(MultiActionClickListener(a, 0))
                    // Each listed state builds a ProfileUiState for bindUiState. Any state not
                    // listed falls to the empty branch and binds nothing, but still reaches the
                    // analytics call below.
                    when (it) {
                        // The screen state when the viewmodel is ready to create the first profile.
                        ProfileViewModel.ScreenState.CREATE_FIRST_PROFILE -> {
                            // Both halves are interpolated before the blank check, and missing copy
                            // becomes empty text. The fallback string is used when both parts are
                            // missing, empty or whitespace.
                            var copy = "${a.viewModel.profileConfig?.copy?.addFirst?.header ?: ""}\n${a.viewModel.profileConfig?.copy?.addFirst?.body ?: ""}"
                            // For example, a header of Hi with no body gives Hi followed by a
                            // newline, which is not blank, so it is shown as is.
                            if (copy.isBlank()) {
                                copy = a.getString(R.string.create_first_profile_description)
                            }
                            a.bindUiState(
                                ProfileUiState(
                                    title = null,
                                    descriptionText = copy,
                                    profileNameText = a.viewModel.profile?.firstName,
                                    avatarsAdapter = a.avatarAdapter,
                                    btnSecondVisible = false,
                                    btnFirstStringRes = R.string.profile_done_btn
                                )
                            )
                            // Written after bindUiState, this sets the avatar prompt from the
                            // config, or from the local string when that copy is missing.
                            screenDescriptionTextView.text = a.viewModel.profileConfig?.copy?.addFirst?.avatar
                                ?: a.getString(R.string.profile_select_your_avatar_description)
                            profileNameEditText.addTextChangedListener(a.textWatcher)
                            // Only the create and add states focus the name field; the edit state
                            // below only attaches the watcher.
                            profileNameEditText.requestFocus()
                            // The Done button stays disabled until the view model reports it is
                            // initialized.
                            profilePrimaryActionBtn.isEnabled = a.viewModel.isInitialized
                        }
                        // The screen state when the viewmodel is ready to add a new profile.
                        ProfileViewModel.ScreenState.ADD_NEW_PROFILE -> {
                            // Same interpolation rule as the first-profile copy applies
                            // here.
                            var copy = "${a.viewModel.profileConfig?.copy?.add?.header ?: ""}\n${a.viewModel.profileConfig?.copy?.add?.body ?: ""}"
                            if (copy.isBlank()) {
                                copy = a.getString(R.string.add_new_profile_description)
                            }
                            a.bindUiState(
                                ProfileUiState(
                                    title = null,
                                    descriptionText = copy,
                                    profileNameText = a.viewModel.profileNameInput,
                                    avatarsAdapter = a.avatarAdapter,
                                    btnSecondVisible = false,
                                    btnFirstStringRes = R.string.profile_done_btn
                                )
                            )
                            screenDescriptionTextView.text = a.viewModel.profileConfig?.copy?.add?.avatar
                                ?: a.getString(R.string.profile_select_your_avatar_description)
                            profileNameEditText.addTextChangedListener(a.textWatcher)
                            profileNameEditText.requestFocus()
                            profilePrimaryActionBtn.isEnabled = a.viewModel.isInitialized
                        }
                        // The screen state when the viewmodel is ready to edit a profile.
                        ProfileViewModel.ScreenState.EDIT_PROFILE -> {
                            // Title and description fall back to local strings independently.
                            // Delete is hidden only when the loaded profile has rootFlag true and
                            // the view model's own state is still EDIT_PROFILE; with no profile
                            // loaded, the button shows.
                            a.bindUiState(
                                ProfileUiState(
                                    title = a.viewModel.profileConfig?.copy?.edit?.header
                                        ?: a.getString(R.string.edit_profile_title),
                                    descriptionText = a.viewModel.profileConfig?.copy?.edit?.body
                                        ?: a.getString(R.string.edit_profile_description),
                                    profileNameText = a.viewModel.profileNameInput,
                                    avatarsAdapter = a.avatarAdapter,
                                    btnSecondVisible = !(a.viewModel.profile?.rootFlag == true && a.viewModel.state == ProfileViewModel.ScreenState.EDIT_PROFILE),
                                    btnSecondStringRes = R.string.profile_delete_btn,
                                    btnFirstStringRes = R.string.profile_done_btn
                                )
                            )
                            // No requestFocus here, unlike the create and add states.
                            profileNameEditText.addTextChangedListener(a.textWatcher)
                            profilePrimaryActionBtn.isEnabled = a.viewModel.isInitialized
                        }
                        // The screen state when the viewmodel is ready to manage profiles.
                        ProfileViewModel.ScreenState.MANAGE_PROFILES -> {
                            // The same ProfileAdapter is reused by the select state, and editMode
                            // is the flag that tells the two modes apart.
                            a.bindUiState(
                                ProfileUiState(
                                    title = a.viewModel.profileConfig?.copy?.manage?.header
                                        ?: a.getString(R.string.manage_profile_title),
                                    descriptionText = a.viewModel.profileConfig?.copy?.manage?.body
                                        ?: a.getString(R.string.manage_profile_description),
                                    profileNameText = null,
                                    avatarsAdapter = a.profileAdapter.also { it.editMode = true },
                                    btnSecondVisible = false,
                                    btnSecondStringRes = null,
                                    btnFirstStringRes = R.string.profile_done_btn
                                )
                            )
                        }
                        // The screen state when the viewmodel is ready to select a profile.
                        ProfileViewModel.ScreenState.WHOS_WATCHING -> {
                            // Uses the same adapter as the manage state with editMode off, and
                            // labels the primary button with the manage-profiles string instead of
                            // Done.
                            a.bindUiState(
                                ProfileUiState(
                                    title = a.viewModel.profileConfig?.copy?.select?.header
                                        ?: a.getString(R.string.whos_watching_title),
                                    descriptionText = a.viewModel.profileConfig?.copy?.select?.body
                                        ?: a.getString(R.string.whos_watching_description),
                                    profileNameText = null,
                                    avatarsAdapter = a.profileAdapter.also { it.editMode = false },
                                    btnSecondVisible = false,
                                    btnSecondStringRes = null,
                                    btnFirstStringRes = R.string.manage_profiles_btn
                                )
                            )
                        }
                        // No avatar adapter is bound. The description is formatted with the
                        // current profile nickname, and the buttons show the delete string as
                        // secondary and the cancel string as primary.
                        ProfileViewModel.ScreenState.DELETE_PROFILE -> a.bindUiState(
                            ProfileUiState(
                                title = a.getString(R.string.delete_profile_title),
                                descriptionText = a.requireContext().getString(
                                    R.string.delete_profile_description,
                                    a.viewModel.profile?.nickname
                                ),
                                avatarsAdapter = null,
                                btnSecondVisible = true,
                                btnSecondStringRes = R.string.profile_delete_btn,
                                btnFirstStringRes = R.string.profile_cancel_btn
                            )
                        )
                        // Leaves the profile screen. Which path runs depends only on whether the
                        // fragment arguments carry a Content under content_for_playing;
                        // requireArguments throws if the fragment has no arguments at all.
                        ProfileViewModel.ScreenState.COMPLETED -> {
                            if (a.requireArguments().getParcelable<Content>("content_for_playing") != null) {
                                // Pop the back stack, then play the pending content.
                                a.activity?.supportFragmentManager?.popBackStack()
                                (a.navigator as ContentNavigator).handleContentClick(a.requireArguments().getParcelable<Content>("content_for_playing"))
                            } else {
                                // Pop the back stack and go to the home screen.
                                a.activity?.let {
                                    // Runs only while the fragment still has an activity. The home
                                    // tab is selected only if that activity implements Navigable,
                                    // while onProfileSelected below runs either way.
                                    it.supportFragmentManager.popBackStack()
                                    (it as? Navigable)?.bindNavItem(NavigationItem.HOME, true)
                                }
                                (a.navigator as Navigator).onProfileSelected(a.viewModel.userPreferenceRepository.getCurrentProfileId())
                            }
                        }
                        else -> {
                        }
                    }
                    // The analytics mapping may be absent, so this is nullable inside the block
                    // and every lookup is null-checked.
                    with(a.viewModel.configStorage.getAnalyticsMapping()?.screenTracking) {
                        // Each state maps to one tracked screen: create-first uses the onboarding
                        // group and the rest use the myBinge group. Any missing link, and
                        // COMPLETED or any unlisted state, yields AnalyticsScreen.EMPTY, so
                        // trackScreen is called once for every non-null state.
                        a.adobeAnalyticsManager.trackScreen(
                            when (it) {
                                ProfileViewModel.ScreenState.CREATE_FIRST_PROFILE -> this?.onboarding?.createProfile?.toScreenData()
                                ProfileViewModel.ScreenState.ADD_NEW_PROFILE -> this?.myBinge?.createProfile?.toScreenData()
                                ProfileViewModel.ScreenState.EDIT_PROFILE -> this?.myBinge?.editProfiles?.toScreenData()
                                ProfileViewModel.ScreenState.MANAGE_PROFILES -> this?.myBinge?.manageProfiles?.toScreenData()
                                ProfileViewModel.ScreenState.WHOS_WATCHING -> this?.myBinge?.profiles?.toScreenData()
                                ProfileViewModel.ScreenState.DELETE_PROFILE -> this?.myBinge?.deleteProfiles?.toScreenData()
                                else -> AnalyticsScreen.EMPTY
                            } ?: AnalyticsScreen.EMPTY
                        )
                    }
                }
            }
            else -> {
                // Any kind other than 0 or 1 lands here, so the target must be a HomeFragment.
                val a = target as HomeFragment
                val it = value as Result2<List<Content>>
                // A null from getValue or from TextStyles.getOrNull ends the branch with nothing
                // opened.
                it.getValue()?.let { list -> TextStyles.getOrNull(0, list) }?.run {
                    // If the navigator is not a ContentNavigator, the as? cast gives null and the
                    // content is dropped without error.
                    val confirm = a.navigator as? ContentNavigator
                    confirm?.handleContentClick(this)
                }
            }
        }
    }
}
