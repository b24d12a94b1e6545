/*
 * Supplies the Cast framework's configuration when the framework asks for it. It points the sender
 * at the receiver application id from string resources and builds a media notification with the
 * app's drawables, a 15-second skip step and four actions. Tapping the notification opens
 * ExpandedControlBridgeActivity, and its media intents go to CastMediaIntentReceiver.
 */
package au.com.velsarex.cast

import android.content.Context
import au.com.velsarex.ares.tv.R
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

open class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        val notificationOptions = NotificationOptions.Builder()
            .setSkipStepMs(SKIP_INTERVAL_MS)
            .setRewindDrawableResId(R.drawable.ic_cast_notification_rw)
            .setForwardDrawableResId(R.drawable.ic_cast_notification_ff)
            .setPlayDrawableResId(R.drawable.ic_cast_notification_play)
            .setPauseDrawableResId(R.drawable.ic_cast_notification_pause)
            .setDisconnectDrawableResId(R.drawable.ic_cast_notification_disconnect)
            .setTargetActivityClassName(ExpandedControlBridgeActivity::class.java.name)
            .setActions(
                actions,
                actions.indices.toList().toIntArray()
            )
            .build()

        val mediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .setMediaIntentReceiverClassName(CastMediaIntentReceiver::class.java.name)
            .build()

        val optionsBuilder = CastOptions.Builder()
            .setReceiverApplicationId(context.getString(R.string.receiver_app_id))
            .setCastMediaOptions(mediaOptions)

        return optionsBuilder.build()
    }

    /**
     * Returning null adds no session providers beyond the Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null

    companion object {
        private const val SKIP_INTERVAL_MS = 15000L

        // Buttons of the cast notification, all of them also shown in its compact view
        val actions = listOf(
            "com.google.android.gms.cast.framework.action.REWIND",
            "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
            "com.google.android.gms.cast.framework.action.FORWARD",
            "com.google.android.gms.cast.framework.action.DISCONNECT"
        )
    }
}
