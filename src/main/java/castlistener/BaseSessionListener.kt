/*
 * One object serves both as a remote media client callback and as a session manager listener, so
 * it can be registered with both. Subclasses supply only the two media hooks. Every session
 * lifecycle event does nothing unless a subclass overrides it. Callback is a class, so this type
 * extends it and implements the listener interface.
 */
package castlistener

import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/**
 * Listens to both the session manager and the session's remote media client: media metadata
 * changes go to [refreshMediaInfo], status changes to [onMediaStatusChanged].
 */
abstract class BaseSessionListener : RemoteMediaClient.Callback(), SessionManagerListener<Session> {

    abstract fun refreshMediaInfo()

    abstract fun onMediaStatusChanged()

    /**
     * Metadata and status updates stay on separate hooks, so a subclass can refresh what it shows
     * without handling a state change.
     */
    override fun onMetadataUpdated() = refreshMediaInfo()

    override fun onStatusUpdated() = onMediaStatusChanged()

    override fun onSessionStarting(session: Session) {}

    override fun onSessionStarted(session: Session, sessionId: String) {}

    override fun onSessionStartFailed(session: Session, error: Int) {}

    override fun onSessionEnding(session: Session) {}

    override fun onSessionEnded(session: Session, error: Int) {}

    override fun onSessionResuming(session: Session, sessionId: String) {}

    override fun onSessionResumed(session: Session, wasSuspended: Boolean) {}

    override fun onSessionResumeFailed(session: Session, error: Int) {}

    override fun onSessionSuspended(session: Session, reason: Int) {}
}
