/*
 * Hosts the TV app's main screen, a fragment container with a navigation bar, and hands the actual
 * navigation to the injected navigator. onCreate injects dependencies, starts New Relic, and gives
 * the navigator callbacks for nav bar visibility, logout restart, back, breadcrumbs and expansion.
 * It then starts the view model's config and user loads. Key and back events are first checked
 * against the bar's expanded or collapsed state, then offered to the current fragment, then to the
 * base class. navBarPending is shared by the handlers, the selection listener and onResume, and
 * onResume either opens content carried in the launch intent or, while pending, shows home.
 */
package au.com.velsarex.ares.tv.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.databinding.ActivityMainBinding
import au.com.velsarex.ares.tv.widgets.NavBarGridView
import au.com.velsarex.network.model.home.Content
import app.navigation.MainNavigator
import app.auth.AuthInterceptor
import com.google.gson.Gson
import com.newrelic.agent.android.NewRelic
import app.profile.config.ProfileViewModel
import app.profile.ProfileFragment
import javax.inject.Inject
import app.ui2.PersistableViewModel
import app.ui2.ViewModelFactory
import app.auth2.DeviceFlowFragment
import app.core.BaseApp
import app.core.BaseLayoutFragment
import base.BaseActivity
import app.carousel.CarouselPageFragment
import home.HomeFragment as HomePageFragment
import app.ui.home.Navigable
import app.ui.home.NavigationItem
import app.landing.LandingPageFragment
import app.auth3.AuthSessionManager

class MainActivity : BaseActivity(R.id.main_activity_root), Navigable {

    /**
     * Read only through the lazy viewModel, so injection in onCreate has to happen before anything
     * touches viewModel.
     */
    @Inject
    lateinit var configViewModelFactory: ViewModelFactory<ProfileViewModel>

    @Inject
    lateinit var authInterceptor: AuthInterceptor

    @Inject
    lateinit var authProvider: AuthSessionManager

    @Inject
    lateinit var navigator: MainNavigator

    /**
     * Built on first access. An instance that is a PersistableViewModel is also registered with
     * viewModelStateStore.
     */
    val viewModel by lazy {
        ViewModelProvider(this, configViewModelFactory)[ProfileViewModel::class.java].apply {
            if (this is PersistableViewModel) viewModelStateStore.attachViewModel(this)
        }
    }

    /**
     * Assigned by the nav bar selection listener. The D-pad down/center path on a
     * CarouselPageFragment reads it, so a selection must have happened before that path runs.
     */
    lateinit var navigationItemType: NavigationItem

    // set while the nav bar visibility still has to be resolved
    var navBarPending: Boolean = false

    /**
     * Inflated without a parent. onCreate passes its root to setContentView, and navBar reads
     * through it.
     */
    val binding by lazy {
        ActivityMainBinding.inflate(LayoutInflater.from(this), null, false)
    }

    val navBar: NavBarGridView
        get() = binding.navBar

    /**
     * The navigator calls this with the requested visibility. A ProfileFragment seen while pending
     * hides the bar and clears the flag. The landing page always hides the bar and marks it
     * pending. DeviceFlowFragment clears pending and leaves visibility alone, and any other
     * fragment follows visible. For example, after a fresh start a ProfileFragment hides the bar
     * even when visible is true.
     */
    val topNavHandler: (Boolean) -> Unit = fun(visible: Boolean) {
        val fragment = currentFragment

        if (fragment is ProfileFragment && navBarPending) {
            navBar.visibility = View.GONE
            navBarPending = false
        } else if (fragment is LandingPageFragment) {
            navBarPending = true
            navBar.visibility = View.GONE
        } else if (fragment is DeviceFlowFragment) {
            navBarPending = false
        } else {
            navBar.visibility = when {
                visible -> View.VISIBLE
                else -> View.GONE
            }
        }
    }

    val expandNavBarHandler: () -> Unit = {
        navBar.expand(viewModel.getSelectedAvatarUrl())
    }

    /**
     * Clears credentials and replaces this instance with a new MainActivity. NEW_TASK is needed
     * because the intent is built from applicationContext. The new instance starts with a null
     * savedInstanceState, so navBarPending is set again.
     */
    val logoutRestarter: () -> Unit = {
        authProvider.clearCredentials()

        finish()
        startActivity(
            Intent(applicationContext, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }

    /**
     * Breadcrumbs are applied only while the top item is collapsed; an expanded bar ignores them.
     */
    val breadCrumbHandler: (ArrayList<String>) -> Unit = fun(breadCrumbs: ArrayList<String>) {
        if (navBar.navStackTopItem.isCollapsed) {
            navBar.apply {
                isFocusable = false

                // crumbType is set to TRAIL before the check below, so the separator branch runs
                // whenever the separator is non-blank.
                navStackTopItem.crumbType = NavBarGridView.NavFocus.TRAIL
                // Blank entries are dropped first, and a separator then goes between neighbours.
                // ["Home", "", "Movies"] becomes ["Home", "|", "Movies"], a single entry gets no
                // separator, and an empty list stays empty.
                val list = breadCrumbs.filter { it.isNotBlank() }.let { items ->
                    val separator = "|"
                    if (separator.isNotBlank() &&
                        navStackTopItem.crumbType == NavBarGridView.NavFocus.TRAIL
                    ) {
                        val result = mutableListOf<String>()
                        for ((index, item) in items.withIndex()) {
                            result.add(item)
                            if (index != items.lastIndex) {
                                result.add(separator)
                            }
                        }
                        result
                    } else {
                        items
                    }
                }
                // Passes the final entry's index, which is -1 when the list is empty.
                diffNavItems(list, list.lastIndex, "")
            }
        }
    }

    val gson = Gson()

    /**
     * Null when the container is empty or holds a fragment that is not a BaseLayoutFragment.
     */
    val currentFragment: BaseLayoutFragment?
        get() = supportFragmentManager.findFragmentById(R.id.main_activity_root) as? BaseLayoutFragment

    /**
     * Collapses the bar to item using the avatar of the current profile. With no profile, a null
     * avatar id is resolved.
     */
    override fun bindNavItem(item: NavigationItem, visible: Boolean) {
        val profile = viewModel.userPreferenceRepository.currentProfileSubject.value
        navBar.collapseTo(item, visible, viewModel.resolveAvatarUrl(profile?.avatarId))
    }

    @SuppressLint("RestrictedApi")
    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        // Only ACTION_DOWN can be consumed here. Every other action falls through to the fragment
        // and then to super.
        val handled = when (keyEvent.action) {
            KeyEvent.ACTION_DOWN -> {
                val consumed = when (keyEvent.keyCode) {
                    // Up expands a collapsed bar only when the navigator's back stack is empty and
                    // the fragment has text input focused. Because && short-circuits, expand runs
                    // only when every earlier condition holds.
                    KeyEvent.KEYCODE_DPAD_UP ->
                        navigator.fragmentManager?.backStackEntryCount == 0 &&
                                currentFragment?.isTextInputFocused == true &&
                                navBar.navStackTopItem.isCollapsed &&
                                run {
                                    navBar.expand(viewModel.getSelectedAvatarUrl())
                                    true
                                }

                    // Down or center on an expanded bar collapses it to the selected crumb,
                    // switches to NAV crumbs and drops focusability. On a carousel page it also
                    // re-navigates to the last selected item.
                    KeyEvent.KEYCODE_DPAD_DOWN,
                    KeyEvent.KEYCODE_DPAD_CENTER -> navBar.navStackTopItem.isExpanded &&
                            run {
                                navBar.run {
                                    val item = navStackTopItem
                                    if (item.isExpanded) {
                                        // Relies on selectedNavItemPosition being a valid index
                                        // into breadCrumbList.
                                        val selected = item.breadCrumbList[item.selectedNavItemPosition]
                                        item.mode = NavBarGridView.ExpandState.COLLAPSED
                                        item.crumbType = NavBarGridView.NavFocus.NAV
                                        diffNavItems(listOf(selected), 0, "")
                                        isFocusable = false
                                    }
                                }
                                if (currentFragment is CarouselPageFragment) {
                                    navigator.navigateTo(
                                        navigationItemType,
                                        viewModel.userPreferenceRepository.currentProfileSubject.value,
                                    )
                                }
                                true
                            }

                    else -> false
                }

                // while the nav bar is expanded, left/right are not dispatched and up stays on the nav bar
                if (navBar.navStackTopItem.isExpanded) {
                    if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                        keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                    ) {
                        return false
                    }
                    if (navBar.hasFocus() && keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        return true
                    }
                }
                consumed
            }

            else -> false
        }

        // Short-circuits in order: this activity, then the current fragment, then the base class.
        return handled ||
                currentFragment?.handleKeyEvent(keyEvent) == true ||
                super.dispatchKeyEvent(keyEvent)
    }

    override fun isNavExpanded(): Boolean = navBar.navStackTopItem.isExpanded

    /**
     * The fragment gets first refusal. A collapsed, visible bar over the root fragment is expanded
     * instead of leaving the screen.
     */
    override fun onBackPressed() {
        // forward the onBackPressed to current fragment
        currentFragment?.let { if (it.onBackPressed()) return }

        // expand the NavBar when the root fragment is shown
        if (supportFragmentManager.backStackEntryCount == 0 && navBar.visibility == View.VISIBLE &&
            navBar.navStackTopItem.isCollapsed
        ) {
            navBar.expand(viewModel.getSelectedAvatarUrl())
        } else {
            super.onBackPressed()
        }
    }


    /**
     * Injection comes before super.onCreate so the injected fields exist for everything that
     * follows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        App.AppLocator.getComponent().inject(this)
        super.onCreate(savedInstanceState)

        // Initialise New Relic
        val relicToken = getString(R.string.new_relic_token)
        NewRelic.withApplicationToken(relicToken).start(this)

        setContentView(binding.root)

        navigator.setup(
            supportFragmentManager,
            topNavHandler,
            logoutRestarter,
            { onBackPressed() },
            breadCrumbHandler,
            expandNavBarHandler,
        )

        // A fresh start marks the bar pending, and onResume resolves it. The restore branch does
        // nothing.
        if (savedInstanceState == null) {
            navBarPending = true
        } else {
            (supportFragmentManager.backStackEntryCount > 0).takeIf { it }?.let {

            }
        }

        // These loads are only started here. Nav items are rebuilt later by the profile observer
        // rather than waiting on them.
        viewModel.fetchAnalyticsMapping()
        viewModel.fetchLandingConfig()
        viewModel.fetchProfileConfig()
        viewModel.fetchDalveNoConfig()
        viewModel.loadUserData()
        viewModel.loadUserSettings()
        viewModel.fetchStringsConfig()

        with(navBar) {
            // Picking PROFILE clears pending so that topNavHandler follows visible instead of
            // hiding the bar for a ProfileFragment.
            selectionListener = object : NavBarGridView.SelectionListener {
                override fun onSelected(event: NavigationItem) {
                    navigationItemType = event
                    if (navigationItemType == NavigationItem.PROFILE)
                        navBarPending = false

                    navigator.navigateTo(
                        event,
                        viewModel.userPreferenceRepository.currentProfileSubject.value,
                    )
                }
            }
            setNavigationItems(viewModel.navItems)
        }

        // Each profile emission rebuilds the bar's items from viewModel.navItems.
        viewModel.observeProfile(this, Observer {
            navBar.setNavigationItems(viewModel.navItems)
        })

        // The interceptor may report errors off the main thread, so the toast is posted to the UI
        // thread.
        authInterceptor.errorHandler = { error ->
            runOnUiThread {
                Toast.makeText(this, error.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onDestroy() {
        // The navigator is detached before super.onDestroy, which releases the callbacks handed to
        // it in onCreate.
        navigator.detach()

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        val contentString =
            intent?.extras?.getString("recommendation_channel_content")
        var content: Content?
        content = gson.fromJson(contentString, Content::class.java)
        // gson.fromJson returns null for a null string, so this branch only runs when the launch
        // intent carried content and the credentials are valid. The content's page decides the
        // screen, so the pending nav bar is resolved here and a later resume keeps that page.
        if (content?.let { authProvider.credentialsManager.hasValidCredentials() } == true) {
            // Removing the extra stops a later resume of the same intent from opening the content
            // again.
            intent?.removeExtra("recommendation_channel_content")
            navBarPending = false
            navigator.handleContentClick(content)
            return
        }

        if (navBarPending) {
            // Visibility is decided from the fragment present before showHome(false) runs. It is
            // shown only with valid credentials on a HomePageFragment.
            navBar.visibility =
                if (authProvider.credentialsManager.hasValidCredentials() && (currentFragment) is HomePageFragment) View.VISIBLE else View.GONE
            navigator.showHome(false)
            navBarPending = false
        }
    }

    companion object {
        /**
         * A separate Gson from the instance field. newIntent uses it to write the extra that
         * onResume parses.
         */
        val gson = Gson()

        /**
         * Null content gives a plain launch intent with no extra, which onResume treats as a
         * normal start.
         */
        fun newIntent(context: Context, content: Content?): Intent =
            Intent(context, MainActivity::class.java).apply {
                if (content != null) {
                    putExtra("recommendation_channel_content", gson.toJson(content))
                }
            }
    }
}
