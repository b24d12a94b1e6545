/*
 * Declares one injection method for each screen, for two activities and for the App itself. Each
 * call fills the @Inject fields of the object it is given, as ContentDetailsFragment does in
 * onCreate before super.onCreate. A screen type with no matching method here cannot be injected
 * through this graph, so a new screen also needs its own method here.
 */
package app.di5

import about.AboutFragment
import about.ClosedCaptionsFragment
import about.HelpAndSupportFragment
import about.HelpSupportFaqFragment
import about.MyAccountFragment
import about.MyBingeFragment
import about.SettingsFragment
import app.dev.DevFragment
import app.di2.AppComponentBase
import app.profile.ProfileFragment
import au.com.velsarex.ares.tv.App

/**
 * The app's object graph: each inject call fills the fields of what it is given.
 */
interface AppComponent : AppComponentBase {
    /**
     * Overloads are chosen by the declared parameter type, so each object must be passed as its
     * exact screen type for its own fields to be filled.
     */
    fun inject(fragment: player.multiview.VideoPlayerFragment)

    fun inject(fragment: tortazo.TortaZoFragment)

    fun inject(fragment: playback3.PlaybackFragment)

    fun injectApp(app: App)

    fun inject(fragment: MyBingeFragment)

    fun inject(fragment: SettingsFragment)

    fun inject(fragment: ClosedCaptionsFragment)

    fun inject(fragment: HelpAndSupportFragment)

    fun inject(fragment: HelpSupportFaqFragment)

    fun inject(fragment: MyAccountFragment)

    fun inject(fragment: AboutFragment)

    fun inject(fragment: DevFragment)

    fun inject(fragment: ProfileFragment)

    fun inject(activity: au.com.velsarex.ares.tv.main.MainActivity)

    fun injectBingeVideoPlayerActivity(activity: au.com.velsarex.ares.tv.player.BingeVideoPlayerActivity)

    fun inject(fragment: app.splash.SplashFragment)

    fun inject(fragment: app.auth2.DeviceFlowFragment)

    fun inject(fragment: app.landing.LandingPageFragment)

    fun inject(fragment: home.HomeFragment)

    fun inject(fragment: app.movie.MovieFragment)

    fun inject(fragment: app.kids.KidsFragment)

    fun inject(fragment: playback4.WatchlistFragment)

    fun inject(fragment: app.genre.GenreFragment)

    fun inject(fragment: app.genre2.SubGenreFragment)

    fun inject(fragment: app.search.SearchFragment)
    /**
     * Called from ContentDetailsFragment.onCreate, before the first read of its lazily created
     * view model.
     */
    fun inject(fragment: app.details.ContentDetailsFragment)

    fun inject(fragment: app.tv.hud.HudContainerFragment)

    fun inject(fragment: app.tv.hud.TvHudSynopsisFragment)
}
