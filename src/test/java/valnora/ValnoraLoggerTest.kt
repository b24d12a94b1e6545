/*
 * Checks under Robolectric that ValnoraLogger's global level decides which calls reach the log,
 * reading back what ShadowLog captured under the logger's tag as (priority, message) pairs.
 */
package valnora

import android.app.Application
import android.util.Log
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ValnoraLoggerTest {

    @After
    fun restoreLevel() {
        // level is global state, so each test puts ERROR back for the next one.
        ValnoraLogger.level = ValnoraLogger.LogLevel.ERROR
    }

    private fun written() = ShadowLog.getLogsForTag(ValnoraLogger.tag).map { it.type to it.msg }

    @Test
    fun levelDecidesWhatIsWritten() {
        ValnoraLogger.logInfo("hidden at ERROR")
        ValnoraLogger.logError("shown at ERROR")
        ValnoraLogger.logException(IllegalStateException("boom"))

        ValnoraLogger.level = ValnoraLogger.LogLevel.NOTICE
        ValnoraLogger.logInfo("shown at NOTICE")
        ValnoraLogger.logVerbose("hidden at NOTICE")

        ValnoraLogger.level = ValnoraLogger.LogLevel.SILENT
        ValnoraLogger.logError("hidden when SILENT")

        val logs = written()
        // Exception lines are filtered out by their text, which leaves the plain messages in the
        // order they were written.
        assertEquals(listOf(Log.ERROR to "shown at ERROR", Log.INFO to "shown at NOTICE"), logs.filter { !it.second.contains("boom") })
        // logException shows at ERROR as exactly one ERROR entry that starts with the exception's
        // toString.
        assertEquals(1, logs.count { it.first == Log.ERROR && it.second.startsWith("java.lang.IllegalStateException: boom") })
    }
}
