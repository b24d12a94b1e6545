/*
 * Stops an application: it sends the application id to the service with transaction code 12, then
 * sends it again with code 11 only when a connection callback was given, and finally completes the
 * result with null.
 */
package app.cast3;

import android.os.Parcel;
import android.os.RemoteException;

public final class StopApplicationOperation implements we.m_2 {
    public final CastApi.ConnectionCallback connectionListener;
    public final String applicationId;
    public final CastSession session;

    @Override
    public final void h(ve.a_2.e_2 client, Object resultCallback) throws RemoteException {
        CastSession session = this.session;
        String appId = this.applicationId;
        CastApi.ConnectionCallback callback = this.connectionListener;
        ye.b_2 clientImpl = (se.l0_2) client;
        qf.f_2 callbackHolder = (qf.f_2) resultCallback;
        ye.l_2.h("Not active connection", session.connectionState != 1);
        kf.a_2 service = (se.i_2) clientImpl.v();
        Parcel data = service.G0();
        data.writeString(appId);
        service.h1(data, 12);

        if (callback != null) {
            // The service is fetched from the client again for the second request.
            kf.a_2 service2 = (se.i_2) clientImpl.v();
            Parcel data2 = service2.G0();
            data2.writeString(appId);
            service2.h1(data2, 11);
        }
        // If either send throws, execution leaves h before this line, and the result is not
        // completed here.
        callbackHolder.b(null);
    }

    public StopApplicationOperation(CastSession session, String appId, CastApi.ConnectionCallback callback) {
        this.session = session;
        this.applicationId = appId;
        this.connectionListener = callback;
    }
}
