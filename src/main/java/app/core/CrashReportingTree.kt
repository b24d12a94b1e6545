/*
 * Forwards only ERROR and ASSERT logs that carry a throwable and drops all others; a null tag is
 * recorded as an empty string.
 */
package app.core

import android.util.Log
import com.newrelic.agent.android.NewRelic
import timber.log.Timber

/**
 * Reports errors logged with a throwable to New Relic as handled exceptions, with their tag and
 * message.
 */
class CrashReportingTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority >= Log.ERROR && t != null) {
            NewRelic.recordHandledException(t, mapOf<String, Any>("tag" to (tag ?: ""), "message" to message))
        }
    }
}
