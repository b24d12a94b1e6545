/*
 * Handles the intents sent by the Cast media notification. STOP_CASTING is intercepted to end the
 * current session, and every other action goes to MediaIntentReceiver's default handling. Forward
 * and rewind run the default handling first. Then, only for a live stream, they send an extra seek
 * offset from the approximate stream position.
 */
package au.com.velsarex.cast

import android.content.Context
import android.content.Intent
import android.os.RemoteException
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import logging.Logger

class CastMediaIntentReceiver : MediaIntentReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "com.google.android.gms.cast.framework.action.STOP_CASTING" -> {
                // endCurrentSession(false) disconnects this sender without stopping the receiver
                // application.
                try {
                    CastContext.getSharedInstance(context)
                        .sessionManager
                        .endCurrentSession(false)
                } catch (e: RemoteException) {
                    // The failure is only logged, so the broadcast still completes.
                    Logger.e(e, "Error disconnecting cast")
                }
            }
            else -> super.onReceive(context, intent)
        }
    }

    override fun onReceiveActionForward(currentSession: Session, actionSrc: Long) {
        super.onReceiveActionForward(currentSession, actionSrc)
        (currentSession as? CastSession)?.remoteMediaClient?.let { client ->
            if (client.isLiveStream) {
                // actionSrc is the skip step in ms; with the 15000 set in CastOptionsProvider, a
                // position of 600000 becomes 615000.
                val duration = client.approximateStreamPosition + actionSrc
                // RESUME_STATE_UNCHANGED keeps the receiver playing or paused as it was before the
                // seek.
                val seekRequest = MediaSeekOptions.Builder()
                    .setPosition(duration)
                    .setResumeState(MediaSeekOptions.RESUME_STATE_UNCHANGED)
                    .build()
                client.seek(seekRequest)
            }
        }
    }

    override fun onReceiveActionRewind(currentSession: Session, actionSrc: Long) {
        super.onReceiveActionRewind(currentSession, actionSrc)
        (currentSession as? CastSession)?.remoteMediaClient?.let { client ->
            if (client.isLiveStream) {
                // Example: 600000 minus the 15000 step gives 585000.
                val duration = client.approximateStreamPosition - actionSrc
                val seekRequest = MediaSeekOptions.Builder()
                    .setPosition(duration)
                    .setResumeState(MediaSeekOptions.RESUME_STATE_UNCHANGED)
                    .build()
                client.seek(seekRequest)
            }
        }
    }

}
