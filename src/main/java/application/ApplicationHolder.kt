/*
 * Holds one Android Application instance, exposed as a read-only property.
 */
package application

import android.app.Application

class ApplicationHolder(val application: Application)
