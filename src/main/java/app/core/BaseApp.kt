/*
 * Starts the application. On creation it publishes itself through a static holder, builds the
 * component the subclass supplies, and installs logging. Every holder accessor reads that one
 * instance, so each fails if used before onCreate runs.
 */
package app.core

import android.app.Application
import android.util.Log
import app.analytics.Analytics
import app.di2.AppComponentBase
import com.newrelic.agent.android.NewRelic
import timber.log.Timber

abstract class BaseApp<T : AppComponentBase> : Application() {

    lateinit var appComponent: T

    companion object Holder {
        lateinit var app: BaseApp<AppComponentBase>

        /** The running application, under the names its callers use. */
        @JvmStatic
        fun getInstance(): BaseApp<AppComponentBase> = app

        val instance: BaseApp<AppComponentBase>
            @JvmName("instance") get() = app

        val context: android.content.Context get() = app
    }

    override fun onCreate() {
        super.onCreate()

        // Assigned before the component is built, so code run inside createAppComponent can
        // already reach the instance.
        app = this as BaseApp<AppComponentBase>

        appComponent = createAppComponent() as T

        Timber.plant(LogTree())

        Analytics.tree = CrashReportingTree()
    }

    abstract fun createAppComponent(): AppComponentBase

    /**
     * Send logs of info priority and above to New Relic without notifying the user.
     */
    private class LogTree : Timber.DebugTree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (priority < Log.INFO) {
                super.log(priority, tag, message, t)
            } else {
                // Info and above skip the debug log. An attached Exception is recorded as handled,
                // and anything else, including an Error or no throwable, becomes a tag and message
                // breadcrumb.
                when (t) {
                    is Exception ->
                        NewRelic.recordHandledException(t)
                    else ->
                        NewRelic.recordBreadcrumb("$tag: $message")
                }
            }
        }
    }
}
