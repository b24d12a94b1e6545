package app.cast3;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Sends a join request for one application ID and parks the result callback on the session until a
 * reply completes it.
 */
public final class JoinApplicationOperation implements we.m_2 {
    public final CastSession session;
    public final String applicationId;

    @Override
    public final void h(ve.a_2.e_2 client, Object resultCallback) throws RemoteException {
        CastSession session = this.session;
        String appId = this.applicationId;
        ye.b_2 clientImpl = (se.l0_2) client;
        qf.f_2 callbackHolder = (qf.f_2) resultCallback;
        // Fails fast unless the session is in connection state 2; nothing is sent otherwise.
        ye.l_2.h("Not connected to device", session.connectionState == 2);
        kf.a_2 service = (se.i_2) clientImpl.v();
        // Only one pending request is allowed; a second one fails with status 2001.
        synchronized (session.applicationTaskLock) {
            if (session.applicationTask != null) {
                Status status = new Status(2001, null);
                // Status 2001 is delivered through ve.g_2 when status.q is set, otherwise through
                // ve.b_2.
                callbackHolder.a(status.q != null ? new ve.g_2(status) : new ve.b_2(status));
                return;
            } else {
                session.applicationTask = callbackHolder;
            }
        }

        Parcel data = service.G0();
        data.writeString(appId);
        // The request goes out only after the callback is stored, so a rejected second join is
        // never sent to the service.
        service.h1(data, 5);
    }

    public JoinApplicationOperation(CastSession session, String appId) {
        this.session = session;
        this.applicationId = appId;
    }
}
