/*
 * Wraps the Application; ProviderFactory expects this type when kind is 0.
 */
package app.di2

import android.app.Application

class AppModule(val app: Application)
