/*
 * Drives the profile screen. It gets ProfileViewModel through an injected factory, observes its
 * state, events, profile and profile list, and renders a ProfileUiState into the layout binding.
 * The name field and an avatar tap both gate the primary button on a non-blank name plus a chosen
 * avatar. Launch arguments set the starting state and mark whether the screen came from the
 * navigation bar, which changes titles, focus and back handling. Back presses move between screen
 * states through the view model.
 */
package app.profile

import android.os.Bundle
import android.view.View
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.Profile
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import androidx.lifecycle.ViewModelProvider
import app.core.BaseLayoutFragment
import app.ui.home.NavigationItem
import analytics.AnalyticsEvent
import app.details.ScreenObserver
import app.details.LoadingObserver
import app.tv.callbacks.DispatchObserver
import app.movie.ScheduledAction
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.core.NavigationAware
import app.navigation.TypedScreen
import app.navigation.Navigation
import app.model.ClickThroughType
import app.utils.TextChangeWatcher
import app.ui2.ViewModelFactory
import app.ui2.toEventData
import au.com.velsarex.ares.tv.databinding.FragmentProfileBinding
import javax.inject.Inject

class ProfileFragment : BaseLayoutFragment(R.layout.fragment_profile), TypedScreen, NavigationAware {
    /**
     * This is created on first access, and the also block attaches it to the base fragment once.
     * It must not be read before onCreate injects profileVMFactory, because that lateinit would
     * throw.
     */
    val viewModel by lazy {
        ViewModelProvider(this, profileVMFactory).get(ProfileViewModel::class.java).also {
            attachViewModel(it)
        }
    }

    @Inject
    lateinit var profileVMFactory: ViewModelFactory<ProfileViewModel>

    @Inject
    lateinit var navigator: Navigation

    /**
     * This is set in onViewCreated from the inflated view, and every binding read below assumes
     * that has run.
     */
    var binding by viewLifecycleAwareProperty<FragmentProfileBinding>()

    override val type: ClickThroughType = ClickThroughType.UNKNOWN

    val textWatcher = TextChangeWatcher({ text, _, _, _ ->
        viewModel.profileNameInput = text.toString()
        // With the text "Al" and an avatar chosen, the button is enabled. Clearing the text, or
        // having no avatar, disables it, and isInitialized mirrors the result.
        binding.profilePrimaryActionBtn.isEnabled = !text.isNullOrBlank() && viewModel.selectedAvatar != null
        viewModel.isInitialized = binding.profilePrimaryActionBtn.isEnabled
    })
    /**
     * On each tap, the selection listener reaches back into this fragment's viewModel and binding.
     */
    val avatarAdapter by lazy { AvatarAdapter(AvatarSelectListener(this), AvatarMatchPredicate(this)) }
    /**
     * This takes the profile list held at first access, or an empty list if none has loaded yet.
     */
    val profileAdapter by lazy {
        ProfileAdapter(
            viewModel.profilesLiveData.value.orEmpty(),
            AvatarListProvider(this),
            ProfileSelectionHandler(this),
            SelectedProfileMatcher(this)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are set before the base
        // class's onCreate runs.
        App.AppLocator.getComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun getNavigationTitles(): List<String> {
        // The title is shown only when the launch arguments mark the screen as opened from the
        // navigation bar. requireArguments throws if there are no arguments.
        return if (requireArguments().getBoolean(FROM_NAV_BAR)) {
            listOfNotNull(context?.getString(NavigationItem.PROFILE.title))
        } else {
            emptyList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentProfileBinding.bind(view)

        binding.layoutError.apply {
            setErrorButtonAction { viewModel.viewEvents.value = ProfileViewModel.ViewEvent.Empty }
        }

        // This runs only on first creation. After a restore, the retained view model already holds
        // its state, and re-applying the launch profile would overwrite it.
        if (savedInstanceState == null) {
            (requireArguments().getParcelable<Profile>(FIRST_PROFILE))?.let {
                // A profile that is not a first-time screen opens on who's watching. Otherwise,
                // the create-first-profile form is shown.
                if (!it.isFirstTimeScreen()) viewModel.setState(ProfileViewModel.ScreenState.WHOS_WATCHING) else viewModel.setState(
                    ProfileViewModel.ScreenState.CREATE_FIRST_PROFILE
                )
                viewModel.setProfile(it)
            }
        }

        with(viewModel) {
            // The observers are scoped to viewLifecycleOwner, so they stop when the view is
            // destroyed and are not doubled when it is recreated.
            stateLiveData.observe(viewLifecycleOwner, DispatchObserver(this@ProfileFragment, 1))
            viewEvents.observe(viewLifecycleOwner, ScreenObserver(this@ProfileFragment, 2))
            profileLiveData.observe(viewLifecycleOwner, LoadingObserver(this@ProfileFragment, 1))
            profilesLiveData.observe(viewLifecycleOwner, ScheduledAction(this@ProfileFragment, 1))

            // The callback is reassigned each time the view is created. ProfileAutoSelector
            // invokes it after picking the root profile.
            onProfileSelected = {
                // Tracks the profile event with the auth and profile ids filled into its placeholders
                val eventData = configStorage.getAnalyticsMapping()?.eventTracking?.profile
                adobeAnalyticsManager.trackEvent(
                    eventData?.let {
                        // When no mapping exists, AnalyticsEvent.EMPTY is tracked instead, so
                        // trackEvent still runs.
                        it.toEventData(
                            userMartianID = it.dataUserMartianID.replace("\${auth0ID}", userPreferenceRepository.getUserId()),
                            userProfileID = it.dataUserProfileID.replace("\${profileID}", userPreferenceRepository.getCurrentProfileId())
                        )
                    } ?: AnalyticsEvent.EMPTY
                )
            }
        }

        // This runs last, after the observers and the selection callback are in place.
        restoreState()
    }

    override fun isContentFocused(): Boolean {
        // Content counts as focused if the visible input (name field, else avatar list) holds
        // focus or the who's-watching list from the nav bar is focused.
        return ((if (binding.profileNameEditText.visibility == View.VISIBLE) binding.profileNameEditText.isFocused else binding.profileAvatarsRecyclerView.focusedChild != null)
                || isWhosWatchingFocused())
    }

    /**
     * All three must hold: the screen was opened from the nav bar, it is in the who's-watching
     * state, and focus is on the avatar list or inside it.
     */
    fun isWhosWatchingFocused(): Boolean =
        requireArguments().getBoolean(FROM_NAV_BAR) &&
                viewModel.state == ProfileViewModel.ScreenState.WHOS_WATCHING &&
                binding.profileAvatarsRecyclerView.hasFocus()

    /**
     * Rebuilds the screen from one state object and swaps in the adapter that the state carries
     * for the avatar list.
     */
    fun bindUiState(uiState: ProfileUiState) {
        with(binding) {
            screenTitleTextView.text = uiState.title
            screenTitleTextView.isVisible = uiState.titleVisible

            screenDescriptionTextView.text = uiState.descriptionText

            profileNameEditText.isVisible = uiState.profileNameVisible
            profileNameEditText.setText(uiState.profileNameText)

            avatarTitleTextView.isVisible = uiState.avatarTitleVisible
            profileAvatarsRecyclerView.isVisible = uiState.avatarsRecyclerViewVisible
            profileAvatarsRecyclerView.adapter = uiState.avatarsAdapter

            profileSecondaryActionBtn.isVisible = uiState.btnSecondVisible
            // A null resource keeps the secondary button's current label.
            uiState.btnSecondStringRes?.let {
                profileSecondaryActionBtn.text = getText(it)
            }
            // A hidden primary button is gone, so it takes no layout space, unlike a button that
            // is only disabled.
            profilePrimaryActionBtn.isGone = !uiState.btnFirstVisible
            profilePrimaryActionBtn.isEnabled = uiState.btnFirstIsEnabled
            profilePrimaryActionBtn.text = getText(uiState.btnFirstStringRes)

        }
    }

    override fun onBackPressed(): Boolean {
        // Back is handled here unless the screen came from the nav bar and the who's-watching list
        // has focus. In that case, false is returned.
        return if (!requireArguments().getBoolean(FROM_NAV_BAR) || !isWhosWatchingFocused()) {
            with(viewModel) {
                // An open message is dismissed first, and the state is left unchanged.
                if (viewEvents.value is ProfileViewModel.ViewEvent.ShowMessage) {
                    viewEvents.value = ProfileViewModel.ViewEvent.Empty
                } else {
                    // For any other state, the else branch returns false from the whole method,
                    // because with is inline.
                    when (state) {
                        ProfileViewModel.ScreenState.ADD_NEW_PROFILE ->
                            setState(ProfileViewModel.ScreenState.WHOS_WATCHING)

                        ProfileViewModel.ScreenState.EDIT_PROFILE -> {
                            // Leaving edit copies userSelectedAvatar back onto the profile before
                            // returning to manage.
                            profile?.apply { avatarId = userSelectedAvatar }
                            setState(ProfileViewModel.ScreenState.MANAGE_PROFILES)
                        }

                        ProfileViewModel.ScreenState.MANAGE_PROFILES -> {
                            // The edit form is prefilled with the profile's nickname, or is empty
                            // when there is no profile.
                            profileNameInput = profile?.nickname.orEmpty()
                            setState(ProfileViewModel.ScreenState.EDIT_PROFILE)
                        }

                        ProfileViewModel.ScreenState.WHOS_WATCHING ->
                            setState(previousState ?: ProfileViewModel.ScreenState.WHOS_WATCHING)

                        else -> return false
                    }
                }
                true
            }
        } else {
            false
        }
    }

    companion object {
        /**
         * These are launch argument keys. A missing FROM_NAV_BAR reads as false, and a missing
         * FIRST_PROFILE skips the initial state setup.
         */
        private const val FROM_NAV_BAR = "FROM_NAV_BAR"
        private const val FIRST_PROFILE = "FIRST_PROFILE"
    }
}
