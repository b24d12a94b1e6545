/*
 * Returns the platform's long animation duration in milliseconds, read from application resources
 * on each call.
 */
package app.carousel

import app.core.BaseApp

object LongAnimTimeProvider: () -> Long {

    override fun invoke(): Long {
        return BaseApp.instance.resources.getInteger(android.R.integer.config_longAnimTime).toLong()
    }
}
