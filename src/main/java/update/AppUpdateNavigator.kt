/*
 * Hands the token's store URL to the system as an ACTION_VIEW intent, started from the given
 * activity.
 */
package update

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Starts a forced update: opens the app's store page that the token names. */
class AppUpdateNavigator {
    fun startUpdate(activity: Activity, token: StartUpdateToken) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(token.marketUrl)))
    }
}
