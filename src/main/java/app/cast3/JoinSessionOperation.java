/*
 * Sends a join request for an application id and a session id to the service over the client's
 * connection, and stores the result callback in the session first. The session holds only one join
 * callback at a time: a newer request fails the older one and takes its place.
 */
package app.cast3;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class JoinSessionOperation implements we.m_2 {
    public final CastSession session;
    public final String applicationId;
    public final String sessionId;

    @Override
    public final void h(ve.a_2.e_2 client, Object resultCallback) throws RemoteException {
        CastSession session = this.session;
        String appId = this.applicationId;
        String sessId = this.sessionId;
        ye.b_2 clientImpl = (se.l0_2) client;
        qf.f_2 callbackHolder = (qf.f_2) resultCallback;
        ye.l_2.h("Not connected to device", session.connectionState == 2);
        kf.a_2 service = (se.i_2) clientImpl.v();
        // A pending request is failed with status 2477 and replaced by this one.
        synchronized (session.sessionTaskLock) {
            if (session.sessionTask != null) {
                // Java allows re-entering a lock the thread already holds, so this inner block
                // runs while the outer lock is still held.
                synchronized (session.sessionTaskLock) {
                    qf.f_2 existingResult = session.sessionTask;
                    if (existingResult != null) {
                        Status status = new Status(2477, null);
                        existingResult.a(status.q != null ? new ve.g_2(status) : new ve.b_2(status));
                    }
                    session.sessionTask = null;
                }
            }
            session.sessionTask = callbackHolder;
        }

        // The request goes out after its callback is stored, so an early reply finds it.
        Parcel data = service.G0();
        data.writeString(appId);
        data.writeString(sessId);
        // The parcel carries the application id, then the session id, then what kf.d0_2.c writes
        // for null, and it goes out with transaction code 14.
        kf.d0_2.c(data, null);
        service.h1(data, 14);
    }

    public JoinSessionOperation(CastSession session, String appId, String sessId) {
        this.session = session;
        this.applicationId = appId;
        this.sessionId = sessId;
    }
}
