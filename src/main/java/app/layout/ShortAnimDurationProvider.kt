/*
 * Supplies the platform's short animation duration in milliseconds, read on every call.
 */
package app.layout

import android.content.Context

class ShortAnimDurationProvider(private val context: Context) : (() -> Long) {
	override fun invoke(): Long = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
}
