/*
 * MainNavigator moves the TV app between screens by replacing the fragment in one container of the
 * host activity. setup must run first: it stores the fragment manager, the container id and the
 * host's handlers, and shows the splash on a fresh start. Until then, and after detach, every
 * fragment transaction is skipped. Top-level pages and start screens replace the container without
 * a back stack entry; detail, genre, device flow and account screens add one so Back returns. A
 * lifecycle callback watches each screen that resumes in the container and drives the nav bar and
 * breadcrumbs. The fromNavBar flag is shared between navigateTo and showProfile.
 */
package app.navigation

import about.AboutFragment
import about.ClosedCaptionsFragment
import about.FaqQuestion
import about.HelpAndSupportFragment
import about.HelpSupportFaqFragment
import about.MyAccountFragment
import about.MyBingeFragment
import about.SettingsFragment
import android.content.Intent
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.breadcrumbs.BreadcrumbTracker
import app.carousel.CarouselPage
import app.carousel.TitleProvider
import app.core.NavigationAware
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.player.BingeVideoPlayerActivity
import au.com.velsarex.network.model.Profile
import au.com.velsarex.network.model.home.ClickThrough
import au.com.velsarex.network.model.home.Content
import app.ui.home.NavigationItem
import app.profile.ProfileFragment
import app.splash.SplashFragment
import app.genre.GenreFragment
import app.genre2.SubGenreFragment
import app.dev.DevFragment
import auth.LoginEnterCredentialsFragment
import app.auth2.DeviceFlowFragment
import app.kids.KidsFragment
import home.HomeFragment
import shows.ShowFragment
import app.movie.MovieFragment
import app.search.SearchFragment as SearchPageFragment
import app.landing.LandingPageFragment
import app.playback.model.toPlaybackSource
import app.model.ClickThroughType
import loading.LoadingIndicator
import navigator.Navigator
import navigator.ContentNavigator
import navigator.SplashNavigator
import navigator.AuthNavigator
import callbacks.BackNavigator
import callbacks.PlayerNavigator
import callbacks.SearchNavigator
import playback4.WatchlistFragment
import app.details.ContentDetailsFragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import au.com.velsarex.ares.tv.R

/**
 * One object implements every navigator interface, so each screen can be given it as whichever
 * callback type it expects, and all routing shares one fragment manager and container.
 */
class MainNavigator : Navigation, Navigator, SplashNavigator, AuthNavigator, ContentNavigator, PlayerNavigator, BackNavigator, SearchNavigator,
    ProfileNavigator, ProfilesNavigator {

    /**
     * Null before setup and after detach; every transaction reaches it through a null check or an
     * early return, so navigation calls made then are dropped.
     */
    var fragmentManager: FragmentManager? = null
    /**
     * Stays -1 until setup sets it; the resume callback compares each fragment's id with it.
     */
    var containerId: Int = -1
    /**
     * Only dismissLoading uses it; while it is null, dismissing does nothing.
     */
    var loadingIndicator: LoadingIndicator? = null
    var onDismissCallback: (() -> Unit)? = null
    /**
     * Invoked by showHome whenever dismissLoading is true, right after the home transaction is
     * committed, which may not yet have run.
     */
    var onHomeShownCallback: (() -> Unit)? = null
    /**
     * Handed as onFocusCallback to screens when they are created, so set it before navigating;
     * screens created earlier keep the value they received.
     */
    var navigationListener: (() -> Unit)? = null

    // Track whether current navigation was triggered from the nav bar
    private var fromNavBar: Boolean = false

    /**
     * Set in setup, cleared in detach and always invoked through ?., so calls after detach do
     * nothing.
     */
    private var topNavHandler: ((Boolean) -> Unit)? = null
    private var logoutHandler: (() -> Unit)? = null
    private var backHandler: (() -> Unit)? = null
    private var breadCrumbHandler: ((ArrayList<String>) -> Unit)? = null
    private var expandNavBarHandler: (() -> Unit)? = null

    /**
     * Attaches the host activity: its fragment manager and main container, and its handlers for
     * the nav bar (shown or hidden, breadcrumbs, expand), for Back and for the restart on log out.
     * Each screen that resumes shows the nav bar, with its breadcrumbs when it names more than one.
     */
    fun setup(
        fragmentManager: FragmentManager,
        topNavHandler: (Boolean) -> Unit,
        logoutHandler: () -> Unit,
        backHandler: () -> Unit,
        breadCrumbHandler: (ArrayList<String>) -> Unit,
        expandNavBarHandler: () -> Unit
    ) {
        this.fragmentManager = fragmentManager
        // The container is fixed to the activity root; setup takes no container argument.
        containerId = R.id.main_activity_root
        this.topNavHandler = topNavHandler
        this.logoutHandler = logoutHandler
        this.backHandler = backHandler
        this.breadCrumbHandler = breadCrumbHandler
        this.expandNavBarHandler = expandNavBarHandler
        // Registered non-recursively, so only fragments placed directly by this manager are
        // reported, not their child fragments; detach unregisters this same object.
        fragmentManager.registerFragmentLifecycleCallbacks(screenCallbacks, false)
        // The carousel pages' breadcrumbs: the labels of the pages on the back stack, as a path.
        BreadcrumbTracker(fragmentManager, null) { breadCrumbHandler?.invoke(it) }
        // A fresh start opens on the splash, which routes by the start's outcome.
        if (fragmentManager.findFragmentById(containerId) == null) {
            // The check above skips this when the container already holds a screen, as after a
            // restore. A fresh start opens without the inactive-subscription dialog.
            showSplash(false)
            // Runs the commit now, so the splash is in the container before setup returns;
            // otherwise an immediate showHome(false) would find no SplashFragment and could
            // replace the not yet added splash.
            fragmentManager.executePendingTransactions()
        }
    }

    /** Drops the host activity's fragment manager and handlers when it goes. */
    fun detach() {
        // Unregistered before the reference is dropped, since afterwards the same manager can't be
        // reached.
        fragmentManager?.unregisterFragmentLifecycleCallbacks(screenCallbacks)
        fragmentManager = null
        topNavHandler = null
        logoutHandler = null
        backHandler = null
        breadCrumbHandler = null
        expandNavBarHandler = null
    }

    /**
     * Follows the screens in the container: the nav bar shows on the screens that give it titles
     * (the pages), and a screen opened from another one (on the back stack) shows its titles as
     * breadcrumbs; a carousel page's are BreadcrumbTracker's.
     */
    private val screenCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            // Fragments in other containers are ignored; a fragment's id is the id of the
            // container it was added to.
            if (f.id != containerId) return
            // The first matching interface wins, so a fragment that implements two of them takes
            // its titles from the earlier branch.
            val titles = when (f) {
                is NavigationAware -> f.getNavigationTitles()
                is TitleProvider -> f.titles
                is CarouselPage -> f.categories
                else -> null
            }
            // The nav bar shows when any title list is returned, even an empty one.
            topNavHandler?.invoke(titles != null)
            // Breadcrumbs need a back stack entry and a non-empty list. For example, a screen
            // added with addToBackStack resumes with a count of 1 and sends its titles, while a
            // page committed without one on a fresh start has a count of 0. Carousel pages are
            // skipped because BreadcrumbTracker handles them.
            if (fm.backStackEntryCount > 0 && f !is CarouselPage) titles?.takeIf { it.isNotEmpty() }?.let { breadCrumbHandler?.invoke(ArrayList(it)) }
        }
    }

    /**
     * The host decides what Back does; nothing happens before setup.
     */
    override fun navigateBack() {
        backHandler?.invoke()
    }

    /** Expands the nav bar, as Up from a page's first row does. */
    fun expandNavBar() {
        expandNavBarHandler?.invoke()
    }

    /** The session ended (credentials cleared): the host restarts signed out. */
    fun onSessionExpired() {
        // Only signals the host; nothing happens here if the host has detached.
        logoutHandler?.invoke()
    }

    fun openHome(dismissLoading: Boolean) = showHome(dismissLoading)

    /**
     * Passing isFromNavBar as true makes showProfile pop the back stack before replacing.
     */
    override fun setProfile(profile: Profile, isFromNavBar: Boolean) = showProfile(profile, isFromNavBar)

    override fun openProfiles() = openProfileSelection()

    /**
     * Profile selection starts on the device flow screen: signed in, it loads the profiles and
     * opens the profile screen; signed out, it signs in first.
     */
    fun openProfileSelection() = showDefaultScreen()

    /**
     * Returns a unique tag string per navigation action.
     */
    private fun uniqueTag(baseTag: String): String? {
        // Example: the HomeFragment class name, an underscore and the current epoch milliseconds.
        // Each call gets a tag that no earlier commit used, unless two calls fall within the same
        // millisecond.
        return "${baseTag}_${System.currentTimeMillis()}"
    }

    // ---------------------------------------
    // Splash Navigator
    // ---------------------------------------
    override fun showSplash(showInactiveSubscriptionDialog: Boolean) {
        val screenBaseTag = SplashFragment::class.java.name
        val fm = fragmentManager ?: return
        val container = containerId
        // The splash counts as already shown only when its view is attached directly under the
        // container. A splash whose view isn't created yet doesn't count, so a second replace can
        // be committed.
        val existing = fm.findFragmentByTag(screenBaseTag)
        if (existing != null && existing is SplashFragment &&
            (existing.view?.parent as? ViewGroup)?.id == container) {
            return
        }

        // Not added to the back stack, so Back can't undo the switch to the splash.
        fm.begin {
            replace(container, SplashFragment.newInstance(showInactiveSubscriptionDialog), screenBaseTag)
        }
    }

    override fun dismissLoading() {
        loadingIndicator?.dismiss()
    }

    fun showDefaultScreen() {
        // There is no check for an existing screen, so each call adds another back stack entry
        // under this same tag.
        val screenTag = DeviceFlowFragment::class.java.name
        fragmentManager?.begin {
            replace(
                containerId,
                DeviceFlowFragment(),
                screenTag
            )
            addToBackStack(screenTag)
        }
    }

    fun showHome(dismissLoading: Boolean) {
        val baseTag = HomeFragment::class.java.name
        // This tag is fresh for every call, so the lookup below searches for the tag just made.
        val screenBaseTag = uniqueTag(baseTag)
        fragmentManager?.let { fm ->
            val container = containerId
            // While the splash decides where the start goes, only its outcome (dismissLoading)
            // opens home.
            if (!dismissLoading && fm.findFragmentById(container) is SplashFragment) return@let
            val existing = fm.findFragmentByTag(screenBaseTag ?: HomeFragment::class.java.name)
            if (existing != null && existing is HomeFragment &&
                (existing.view?.parent as? ViewGroup)?.id == container) {
                return@let
            }

            // Home replaces whatever is in the container and adds no back stack entry.
            fm.begin {
                replace(
                    container,
                    HomeFragment().also { it.onFocusCallback = navigationListener },
                    screenBaseTag ?: HomeFragment::class.java.name
                )
            }
        }

        // Runs even when no transaction was committed, for example when fragmentManager is null or
        // home is already showing.
        if (dismissLoading) {
            onHomeShownCallback?.invoke()
        }
    }

    override fun navigateToHome() {
        // Passes true, so home also replaces the splash and fires onHomeShownCallback.
        showHome(true)
    }

    override fun onProfileSelected(profileId: String) {
        // Opens home as the outcome of the start, replacing the splash if it is showing; profileId
        // isn't passed on.
        showHome(true)
    }

    // ---------------------------------------
    // Auth Navigator (Login Screens)
    // ---------------------------------------
    override fun showLoginCredentials() {
        val screenBaseTag = LoginEnterCredentialsFragment::class.java.name
        val fm = fragmentManager ?: return
        val container = containerId
        // Same test as showSplash: a login screen whose view sits directly in the container stops
        // a second replace.
        val existing = fm.findFragmentByTag(screenBaseTag)
        if (existing != null && existing is LoginEnterCredentialsFragment &&
            (existing.view?.parent as? ViewGroup)?.id == container) {
            return
        }

        fm.begin {
            replace(container, LoginEnterCredentialsFragment(), screenBaseTag)
        }
    }

    // ---------------------------------------
    // Content Navigator
    // ---------------------------------------
    override fun handleContentClick(content: Content?) {
        // With a null content or no click-through, both flags below are false and the click does
        // nothing.
        val clickThrough = content?.contentData?.clickThrough
        // Safely extract boolean properties with null-safety
        val shouldPlay = clickThrough?.play ?: false
        val shouldNavigate = clickThrough?.navigate ?: false

        // Navigate is checked first, so a click-through that sets both navigate and play opens a
        // screen and never plays.
        when {
            shouldNavigate -> {
                val currentClickThrough = content?.contentData?.clickThrough
                // The display title is used first, then the click-through title, then an empty
                // string.
                val title = content?.contentData?.contentDisplay?.title?.value ?: (currentClickThrough?.title ?: "")

                // A null type, or a type not listed below, does nothing.
                when (currentClickThrough?.type) {
                    ClickThroughType.SHOW -> {
                        // A null or empty show id does nothing.
                        currentClickThrough.show?.takeIf { it.isNotEmpty() }?.let {
                            // Kotlin string concatenation writes a null season as "null", e.g.
                            // class name + "abc" + "null".
                            val screenTag =
                                ContentDetailsFragment::class.java.name + currentClickThrough.show + currentClickThrough.season
                            fragmentManager?.begin {
                                replace(
                                    containerId,
                                    ContentDetailsFragment.newInstance(
                                        currentClickThrough,
                                        title
                                    ).also { it.onFocusCallback = navigationListener },
                                    screenTag
                                )
                                // Added under the same tag, so Back returns to the screen the
                                // click came from.
                                addToBackStack(screenTag)
                            }
                        }
                    }

                    // The three asset types share one path; the tag includes the type value, so
                    // one asset id under two types gets two tags.
                    ClickThroughType.ASSET, ClickThroughType.SHOWS_ASSET, ClickThroughType.MOVIES_ASSET -> {
                        currentClickThrough.asset?.takeIf { it.isNotEmpty() }?.let {
                            val screenTag =
                                ContentDetailsFragment::class.java.name + currentClickThrough.type?.value + currentClickThrough.asset
                            fragmentManager?.begin {
                                replace(
                                    containerId,
                                    ContentDetailsFragment.newInstance(
                                        currentClickThrough,
                                        title
                                    ).also { it.onFocusCallback = navigationListener },
                                    screenTag
                                )
                                addToBackStack(screenTag)
                            }
                        }
                    }

                    // A null or empty collection id does nothing; otherwise the detail screen
                    // opens with a back stack entry, as for shows.
                    ClickThroughType.COLLECTION -> {
                        currentClickThrough.collection?.takeIf { it.isNotEmpty() }?.let {
                            val screenTag =
                                ContentDetailsFragment::class.java.name + currentClickThrough.collection
                            fragmentManager?.begin {
                                replace(
                                    containerId,
                                    ContentDetailsFragment.newInstance(
                                        currentClickThrough,
                                        title
                                    ).also { it.onFocusCallback = navigationListener },
                                    screenTag
                                )
                                addToBackStack(screenTag)
                            }
                        }
                    }

                    ClickThroughType.MOVIES_GENRE,
                    ClickThroughType.SHOWS_GENRE,
                    ClickThroughType.KIDS_GENRE -> {
                        // content is non-null here because the click-through was read from it
                        handleClickThrough(content!!, currentClickThrough)
                    }

                    else -> {}
                }
            }
            // Playback needs play, the VIDEO type and a non-empty asset id; the id itself is only
            // checked, not passed.
            shouldPlay && clickThrough?.type == ClickThroughType.VIDEO -> {
                clickThrough.asset?.takeIf { it.isNotEmpty() }?.let { _ ->
                    val asset = content!!.toPlaybackSource(null)
                    // The player starts from the application context, not an activity, which is
                    // why FLAG_ACTIVITY_NEW_TASK is added.
                    val context = App.context
                    val intent = Intent(context, BingeVideoPlayerActivity::class.java)
                    intent.putExtra("arg_asset", asset)
                    // If the player is already in the task, the activities above it are closed and
                    // the existing instance is reused.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        }
    }

    override fun showGenreScreen(content: Content) {
        val screenTag = GenreFragment::class.java.name
        // The clicked content is passed whole as the selected genre; the screen gets a back stack
        // entry.
        fragmentManager?.begin {
            replace(containerId,
                GenreFragment().apply {
                    arguments = bundleOf("SELECTED_GENRE" to content)
                    onFocusCallback = navigationListener
                }, screenTag)
            addToBackStack(screenTag)
        }
    }

    override fun showGenreContent(genre: String, genreType: String, subGenre: Content) {
        // Each call adds a new entry, since nothing checks for a sub-genre screen already showing.
        fragmentManager?.let { fm ->
            val container = containerId
            val screenTag = SubGenreFragment::class.java.name
            fm.begin {
                replace(container,
                    SubGenreFragment().also {
                        // The genre and type strings may be empty when the click-through lacks
                        // them (see handleClickThrough).
                        it.arguments = bundleOf(
                            "SELECTED_SUB_GENRE" to subGenre,
                            "SELECTED_GENRE" to genre,
                            "SELECTED_GENRE_TYPE" to genreType
                        )
                        it.onFocusCallback = navigationListener
                    }, screenTag
                )
                addToBackStack(screenTag)
            }
        }
    }

    private fun handleClickThrough(content: Content, clickThrough: ClickThrough) {
        // Example: a subgenre of null or "" opens the genre screen; a non-empty one opens the
        // sub-genre screen with genre ?: "" and the type's value.
        if (clickThrough.subgenre.isNullOrEmpty()) {
            showGenreScreen(content)
        } else {
            showGenreContent(
                clickThrough.genre ?: "",
                clickThrough.type?.value ?: "",
                content
            )
        }
    }

    // Profile Navigator
    override fun showProfile(profile: Profile, isFromNavBar: Boolean) {
        // The pop is queued before the replace below and runs first; begin allows reordering, so
        // only the profile screen is shown.
        if (isFromNavBar) fragmentManager?.popBackStack()

        // The tag includes a timestamp, so each call creates a new Profile screen
        val baseTag = ProfileFragment::class.java.name
        val screenBaseTag = uniqueTag(baseTag)
        fragmentManager?.let { fm ->
            val container = containerId
            // Looked up by the fresh tag from uniqueTag.
            val existing = fm.findFragmentByTag(screenBaseTag ?: ProfileFragment::class.java.name)
            if (existing != null && existing is ProfileFragment &&
                (existing.view?.parent as? ViewGroup)?.id == container) {
                // Returns from showProfile itself, not only from the let block.
                return
            }

            fm.begin {
                // FROM_NAV_BAR comes from the fromNavBar field, not from the isFromNavBar
                // parameter, and only navigateTo's PROFILE branch sets that field.
                val frag = ProfileFragment().also { f ->
                    f.arguments = bundleOf("FIRST_PROFILE" to profile, "FROM_NAV_BAR" to fromNavBar)
                }
                replace(container, frag, screenBaseTag ?: ProfileFragment::class.java.name)
            }
        }
    }

    override fun showDevScreen() {
        val screenTag = DevFragment::class.java.name
        val fm = fragmentManager ?: return
        val container = containerId
        // Same test as showSplash: a dev screen whose view is directly in the container is left in
        // place.
        val existing = fm.findFragmentByTag(screenTag)
        if (existing != null && existing is DevFragment &&
            (existing.view?.parent as? ViewGroup)?.id == container) {
            return
        }
        // No back stack entry, so Back doesn't return to the screen the dev screen replaced.
        fm.begin {
            replace(container, DevFragment(), screenTag)
        }
    }

    /**
     * Navigate to a specific screen from the bottom navigation bar.
     */
    fun navigateTo(type: NavigationItem, currentProfile: Profile?) {
        // Read once; every branch below checks existing fragments against this id.
        val container = containerId

        when (type) {
            NavigationItem.HOME -> {
                // Passes false, so while the splash is in the container this does nothing and
                // onHomeShownCallback isn't fired.
                showHome(false)
            }

            NavigationItem.SHOWS -> {
                // Each page replaces the container without a back stack entry, so switching pages
                // builds no Back history.
                val baseTag = ShowFragment::class.java.name
                val screenBaseTag = uniqueTag(baseTag)
                fragmentManager?.let { fm ->
                    val existing = fm.findFragmentByTag(screenBaseTag ?: ShowFragment::class.java.name)
                    if (!(existing != null && existing is ShowFragment &&
                                (existing.view?.parent as? ViewGroup)?.id == container)
                    ) {
                        // Only the Shows, Movies, Kids, Search and Home pages receive
                        // navigationListener; Watchlist and My Binge do not.
                        fm.begin {
                            replace(container,
                                ShowFragment().also { it.onFocusCallback = navigationListener },
                                screenBaseTag ?: ShowFragment::class.java.name)
                        }
                    }
                }
            }

            NavigationItem.MOVIES -> {
                val baseTag = MovieFragment::class.java.name
                val screenBaseTag = uniqueTag(baseTag)
                fragmentManager?.let { fm ->
                    val existing = fm.findFragmentByTag(screenBaseTag ?: MovieFragment::class.java.name)
                    if (!(existing != null && existing is MovieFragment &&
                                (existing.view?.parent as? ViewGroup)?.id == container)
                    ) {
                        fm.begin {
                            replace(container,
                                MovieFragment().also { it.onFocusCallback = navigationListener },
                                screenBaseTag ?: MovieFragment::class.java.name)
                        }
                    }
                }
            }

            NavigationItem.KIDS -> {
                val baseTag = KidsFragment::class.java.name
                val screenBaseTag = uniqueTag(baseTag)
                fragmentManager?.let { fm ->
                    val existing = fm.findFragmentByTag(screenBaseTag ?: KidsFragment::class.java.name)
                    if (!(existing != null && existing is KidsFragment &&
                                (existing.view?.parent as? ViewGroup)?.id == container)
                    ) {
                        fm.begin {
                            replace(container,
                                KidsFragment().also { it.onFocusCallback = navigationListener },
                                screenBaseTag ?: KidsFragment::class.java.name)
                        }
                    }
                }
            }

            NavigationItem.WATCHLIST -> {
                val baseTag = WatchlistFragment::class.java.name
                val screenBaseTag = uniqueTag(baseTag)
                fragmentManager?.let { fm ->
                    val existing = fm.findFragmentByTag(screenBaseTag ?: WatchlistFragment::class.java.name)
                    if (!(existing != null && existing is WatchlistFragment &&
                                (existing.view?.parent as? ViewGroup)?.id == container)
                    ) {
                        // Created without onFocusCallback, unlike the Shows, Movies and Kids
                        // pages.
                        fm.begin {
                            replace(container, WatchlistFragment(), screenBaseTag ?: WatchlistFragment::class.java.name)
                        }
                    }
                }
            }

            NavigationItem.MY_BINGE -> {
                val baseTag = MyBingeFragment::class.java.name
                val screenBaseTag = uniqueTag(baseTag)
                fragmentManager?.let { fm ->
                    val existing = fm.findFragmentByTag(screenBaseTag ?: MyBingeFragment::class.java.name)
                    if (!(existing != null && existing is MyBingeFragment &&
                                (existing.view?.parent as? ViewGroup)?.id == container)
                    ) {
                        // Created without onFocusCallback; the account screens below are opened
                        // from this hub.
                        fm.begin {
                            replace(container, MyBingeFragment(), screenBaseTag ?: MyBingeFragment::class.java.name)
                        }
                    }
                }
            }

            NavigationItem.SEARCH -> {
                val baseTag = SearchPageFragment::class.java.name
                val screenBaseTag = uniqueTag(baseTag)
                fragmentManager?.let { fm ->
                    val existing = fm.findFragmentByTag(screenBaseTag ?: SearchPageFragment::class.java.name)
                    if (!(existing != null && existing is SearchPageFragment &&
                                (existing.view?.parent as? ViewGroup)?.id == container)
                    ) {
                        // The search page gets the focus callback and, like the other pages, no
                        // back stack entry.
                        fm.begin {
                            replace(container,
                                SearchPageFragment().also { it.onFocusCallback = navigationListener },
                                screenBaseTag ?: SearchPageFragment::class.java.name)
                        }
                    }
                }
            }

            NavigationItem.PROFILE -> {
                // With no current profile, choosing Profile does nothing.
                currentProfile?.let { profile ->
                    fromNavBar = true
                    // The field is true only during this call, so the bundle records FROM_NAV_BAR
                    // as true. The false argument means nothing is popped. The reset below always
                    // runs, because returning early only leaves showProfile.
                    showProfile(profile, false)
                    fromNavBar = false
                }
            }
        }
    }

    /** Opens the page that a landing page button names. */
    fun navigateToTargetPage(page: TargetPages) = when (page) {
        // Browse opens the device flow screen with a back stack entry, as profile selection does.
        TargetPages.Browse -> showDefaultScreen()
    }

    /**
     * Show the LandingPageFragment
     */
    fun showMoreScreen() {
        val fm = fragmentManager ?: return
        val container = containerId
        val screenTag = LandingPageFragment::class.java.name
        // Fixed tag; a landing page whose view is already in the container is kept as it is.
        val existing = fm.findFragmentByTag(screenTag)
        if (existing != null && existing is LandingPageFragment &&
            (existing.view?.parent as? ViewGroup)?.id == container
        ) {
            return
        }
        // No back stack entry, so it replaces the current page the way a nav bar page does.
        fm.begin {
            replace(container, LandingPageFragment(), screenTag)
        }
    }

    // ---------------------------------------
    // Account screens, opened from the account hub (MyBingeFragment); Back returns to the hub
    // ---------------------------------------
    fun showSettings() = showAccountScreen(SettingsFragment())

    /**
     * Like every account screen, this one is added with a back stack entry, so Back returns to the
     * hub.
     */
    fun showClosedCaptions() = showAccountScreen(ClosedCaptionsFragment())

    fun showHelpAndSupport() = showAccountScreen(HelpAndSupportFragment())

    fun showMyAccount() = showAccountScreen(MyAccountFragment())

    fun showAbout() = showAccountScreen(AboutFragment())

    /**
     * The question travels in the arguments under "hsfaq_item", and each call creates a new FAQ
     * screen.
     */
    fun openFaq(question: FaqQuestion) =
        showAccountScreen(HelpSupportFaqFragment().apply { arguments = bundleOf("hsfaq_item" to question) })

    /**
     * Nothing checks for an existing screen, so opening the same account screen twice stacks two
     * entries.
     */
    private fun showAccountScreen(fragment: Fragment) {
        // The tag comes from the runtime class, so every FAQ screen shares one tag whatever the
        // question.
        val screenTag = fragment::class.java.name
        fragmentManager?.begin {
            replace(containerId, fragment, screenTag)
            // The entry is named by the same tag as the fragment.
            addToBackStack(screenTag)
        }
    }
}

/** Commits with reordering allowed, so a pop followed by a replace shows only the replacing screen. */
private inline fun FragmentManager.begin(body: FragmentTransaction.() -> Unit) = commit { setReorderingAllowed(true); body() }
