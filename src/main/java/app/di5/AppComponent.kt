package app.di5

import app.di2.AppComponentBase
import au.com.velsarex.ares.tv.App

/**
 * The app's object graph: each inject call fills the fields of what it is given.
 */
interface AppComponent : AppComponentBase {
    fun injectApp(app: App)

    fun inject(activity: au.com.velsarex.ares.tv.main.MainActivity)

    fun inject(fragment: app.splash.SplashFragment)

    fun inject(fragment: app.auth2.DeviceFlowFragment)

    fun inject(fragment: app.landing.LandingPageFragment)
}
