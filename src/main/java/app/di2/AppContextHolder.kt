/*
 * Holds the Application instance so it can be passed as a single object.
 */
package app.di2

import android.app.Application

class AppContextHolder(val application: Application)
