/*
 * Filters log messages against a global threshold and writes them to Android's log under one tag.
 * Lower level numbers are more verbose: a message prints when its level number is at least the
 * number of the configured level. With the default ERROR(5) only errors print, VERBOSE(1) lets
 * everything through, and SILENT(6) suppresses all output.
 */
package valnora

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

object ValnoraLogger {
    val printer: LogPrinter = LogPrinter
    val tag = "Valnora"
    var level: LogLevel = LogLevel.ERROR

    @JvmStatic
    fun logException(exception: Exception) {
        if (level.getLevel() <= LogLevel.ERROR.getLevel()) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            // Renders the full stack trace into one string so it is written as a single error
            // entry.
            exception.printStackTrace(pw)
            printer.print(LogLevel.ERROR, sw.toString())
        }
    }

    @JvmStatic
    fun logError(message: String) {
        printer.print(LogLevel.ERROR, message)
    }

    @JvmStatic
    fun logVerbose(message: String) {
        printer.print(LogLevel.VERBOSE, message)
    }

    @JvmStatic
    fun logInfo(message: String) {
        // Info messages go out at NOTICE, which maps to Log.i.
        printer.info(message)
    }

    object LogPrinter {

        @JvmStatic
        fun print(logLevel: LogLevel, message: String) {
            if (ValnoraLogger.level.getLevel() <= logLevel.getLevel()) {
                // SILENT has no case here, so a message tagged SILENT is never written.
                when (logLevel) {
                    LogLevel.ERROR -> Log.e(ValnoraLogger.tag, message)
                    LogLevel.WARNING -> Log.w(ValnoraLogger.tag, message)
                    LogLevel.NOTICE -> Log.i(ValnoraLogger.tag, message)
                    LogLevel.DEBUG -> Log.d(ValnoraLogger.tag, message)
                    LogLevel.VERBOSE -> Log.v(ValnoraLogger.tag, message)
                    else -> {}
                }
            }
        }

        @JvmStatic
        fun debug(message: String) {
            print(LogLevel.DEBUG, message)
        }

        @JvmStatic
        fun info(message: String) {
            print(LogLevel.NOTICE, message)
        }

        @JvmStatic
        fun warning(message: String) {
            print(LogLevel.WARNING, message)
        }
    }

    enum class LogLevel(private val level: Int) {
        SILENT(6),
        ERROR(5),
        WARNING(4),
        NOTICE(3),
        DEBUG(2),
        VERBOSE(1);

        fun isEnabled(lev: LogLevel): Boolean = lev.level <= level

        fun getLevel() = level
    }
}
