/*
 * Builds the cast client from CastOptions, passing its device, extras and session id into se.l0_2
 * together with the context, looper, params and both callbacks.
 */
package app.cast3;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.cast.CastDevice;

public final class CastClientFactory extends ve.a_2.a_3 {
    @Override
    public final ve.a_2.e_2 a(Context context, Looper looper, ye.c_2 params, ve.a_2.c_2 options, ve.d_2.a_2 connectedCallbacks, ve.d_2.b_2 connectionFailedCallbacks) {
        // The options must be a CastOptions; any other type fails this cast with
        // ClassCastException.
        CastApi.CastOptions castOptions = (CastApi.CastOptions) options;
        ye.l_2.g(castOptions, "Setting the API options is required.");

        CastDevice device = castOptions.castDevice;
        Bundle extras = castOptions.extras;
        String sessionId = castOptions.sessionId;

        return new se.l0_2(context, looper, params, device, 0, extras, sessionId, connectedCallbacks, connectionFailedCallbacks);
    }
}
