/*
 * Opened by the cast notification, this activity starts the app's entry activity, whose name comes
 * from a string resource, with an extra that marks this kind of launch. It then finishes at once,
 * so it never stays on screen or in the back stack.
 */
package au.com.velsarex.cast

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import au.com.velsarex.ares.tv.R

class ExpandedControlBridgeActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Create Intent that activates the main entry point activity.
        val appEntryActivityName = getString(R.string.app_entry_activity)
        val appEntryActivityComponentName = ComponentName(
            applicationContext,
            appEntryActivityName
        )

        val newIntent = Intent.makeMainActivity(appEntryActivityComponentName)
        // The entry activity can read this extra to tell a notification launch from a normal one.
        newIntent.putExtra("INTENT_KEY_LAUNCHED_BY_CAST_NOTIFICATION", true)
        // If the entry activity is already in the task, the activities above it are cleared and
        // that instance gets the intent in onNewIntent; no new copy is made.
        newIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(newIntent)
        finish()
    }
}
