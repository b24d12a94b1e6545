package app.di5

import app.di2.AppComponentBase
import au.com.velsarex.ares.tv.App
import player.multiview.VideoPlayerFragment
import tortazo.TortaZoFragment

/**
 * The app's object graph: each inject call fills the fields of what it is given.
 */
interface AppComponent : AppComponentBase {
    fun injectApp(app: App)

    fun inject(fragment: VideoPlayerFragment)

    fun inject(fragment: TortaZoFragment)
}
