/*
 * Holds the application and a fixed version string for the other factories here, plus the path
 * list given to the auth interceptor.
 */
package app.di3

import android.app.Application

class AppModule(
    val application: Application
) {
    val appVersion: String = "2.1.1"

    companion object {

        // Paths handed to the auth interceptor.
        val PAGE_PATHS = listOf(
            "private",
            "user/profile",
            "player-events",
            "cdnselectionserviceapi",
            "play"
        )
    }
}
