/*
 * Supplies the Cast framework's options. getCastOptions builds the notification options first,
 * nests them in the media options, then wraps those in the final CastOptions, so each builder
 * needs the one before it. Activity names and the receiver id come from string resources, and the
 * companion holds the shared action list and tuning constants.
 */
package au.com.velsarex.player.cast

import android.content.Context
import au.com.velsarex.ares.tv.R
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

/**
 * [CastOptions] provider [OptionsProvider] implementation.
 */
class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        val notificationOptions = NotificationOptions
            .Builder()
            .apply {
                // Rewind and forward jump by 15000 ms, or 15 seconds per press.
                setSkipStepMs(CAST_SKIP_STEP_TIME_MS.toLong())
                setRewindDrawableResId(R.drawable.ic_cast_notification_rw)
                setForwardDrawableResId(R.drawable.ic_cast_notification_ff)
                setPlayDrawableResId(R.drawable.ic_cast_notification_play)
                setPauseDrawableResId(R.drawable.ic_cast_notification_pause)
                setDisconnectDrawableResId(R.drawable.ic_cast_notification_disconnect)
                // The second argument gives the compact-view indices, and the indices of a
                // four-item list give [0, 1, 2, 3], one per action in the same order.
                setActions(NOTIFICATION_ACTIONS, NOTIFICATION_ACTIONS.indices.toList().toIntArray())
                setTargetActivityClassName(context.getString(R.string.cast_landing_page))
            }
            .build()

        val castMediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .setExpandedControllerActivityClassName(context.getString(R.string.cast_landing_page))
            .setMediaIntentReceiverClassName(MEDIA_INTENT_RECEIVER)
            .build()

        // Ending a session leaves the receiver app running, saved sessions are resumed and
        // reconnection is enabled. Volume changes in steps of 0.05 of the 0 to 1 range.
        return CastOptions.Builder()
            .setReceiverApplicationId(context.getString(R.string.receiver_app_id))
            .setStopReceiverApplicationWhenEndingSession(false)
            .setResumeSavedSession(true)
            .setEnableReconnectionService(true)
            .setCastMediaOptions(castMediaOptions)
            .setAndroidReceiverCompatible(true)
            .setVolumeDelta(CAST_VOLUME_DELTA.toDouble())
            .build()
    }

    /**
     * Null means no session providers beyond the default Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context) = null

    companion object {
        /**
         * Exposed as a plain static field so Java callers can read the list directly.
         */
        @JvmField
        val NOTIFICATION_ACTIONS = listOf(
            "com.google.android.gms.cast.framework.action.REWIND",
            "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
            "com.google.android.gms.cast.framework.action.FORWARD",
            "com.google.android.gms.cast.framework.action.DISCONNECT"
        )

        private const val CAST_SKIP_STEP_TIME_MS = 15000
        private const val CAST_VOLUME_DELTA = 0.05f
        private const val MEDIA_INTENT_RECEIVER = "com.google.android.gms.cast.framework.media.MediaIntentReceiver"
    }
}
