/*
 * Leaves a cast session: when a connection callback was given, it sends the session id to the
 * service with transaction code 12, and in every case it completes the result with null.
 */
package app.cast3;

import android.os.Parcel;
import android.os.RemoteException;

public final class LeaveSessionOperation implements we.m_2 {
    /**
     * These fields are typed Object and are cast back to their real types inside h.
     */
    public final Object listener;
    public final Object sessionId;
    public final Object session;

    @Override
    public final void h(ve.a_2.e_2 client, Object resultCallback) throws RemoteException {
        CastSession session = (CastSession) this.session;
        CastApi.ConnectionCallback callback = (CastApi.ConnectionCallback) this.listener;
        String sessId = (String) this.sessionId;
        ye.b_2 clientImpl = (se.l0_2) client;
        qf.f_2 callbackHolder = (qf.f_2) resultCallback;
        ye.l_2.h("Not active connection", session.connectionState != 1);
        if (callback != null) {
            kf.a_2 service = (se.i_2) clientImpl.v();
            Parcel data = service.G0();
            data.writeString(sessId);
            service.h1(data, 12);
        }
        // Completion happens even when nothing was sent, so a null callback still finishes the
        // operation.
        callbackHolder.b(null);
    }

    public LeaveSessionOperation(CastSession session, CastApi.ConnectionCallback listener, String sessId) {
        this.session = session;
        this.listener = listener;
        this.sessionId = sessId;
    }
}
