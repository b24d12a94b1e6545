/*
 * Application class that builds the dependency graph and starts analytics at launch. onCreate
 * injects the app from appComponent, which fills aresAdobeAnalyticsManager, and then initializes
 * the manager with brand and device strings from resources. The lateinit field would throw if
 * initialize ran before injection. The AppLocator companion gives static access to the running App
 * and its component by casting BaseApp's instance.
 */
package au.com.velsarex.ares.tv

import android.content.Context
import app.core.BaseApp
import app.di.CoreModule
import app.di2.AppContextHolder as ContextHolderModule
import app.injection.AppContextHolder
import app.di3.AppModule
import application.ApplicationHolder as AppInstanceModule
import app.di5.AppComponent
import app.di5.ComponentModule
import appcomponent.DaggerAppComponent
import app.clock.ClockSource
import analytics.AnalyticsManager
import componentprovider.AppComponentProvider
import app.di2.AppModule as AppInitModule
import ui.util.SpanUtils

open class App : BaseApp<AppComponent>(), AppComponentProvider {

    lateinit var aresAdobeAnalyticsManager: AnalyticsManager

    companion object AppLocator {

        fun getInstance(): App {
            // The cast throws ClassCastException if the registered BaseApp instance is not an App.
            return BaseApp.getInstance() as App
        }

        fun getComponent(): AppComponent = getInstance().appComponent

        /** The running App, under the other names its callers use. */
        val app: App get() = getInstance()

        val instance: App
            /**
             * JvmName avoids a JVM signature clash with the getInstance() function above, which
             * the property's default getter name would duplicate.
             */
            @JvmName("instance") get() = getInstance()

        val context: Context get() = getInstance()

        /** No flags set. */
        const val DEFAULT_FLAG = 0
    }

    /** The object graph, under the name the screens' inject calls use. */
    val component: AppComponent get() = appComponent

    override fun createAppComponent(): DaggerAppComponent =
        DaggerAppComponent(
            AppInitModule(this),
            AppModule(this),
            AppContextHolder(this),
            ContextHolderModule(this),
            ClockSource(),
            CoreModule(),
            SpanUtils(),
            ComponentModule(),
            AppInstanceModule(getInstance())
        )

    override fun onCreate() {
        super.onCreate()
        appComponent.injectApp(this)

        aresAdobeAnalyticsManager.initialize(
            getString(R.string.analytics_global_object_brand),
            getString(R.string.analytics_global_object_device)
        )
    }

    override fun provideAppComponent(): AppComponent {
        return appComponent
    }
}
