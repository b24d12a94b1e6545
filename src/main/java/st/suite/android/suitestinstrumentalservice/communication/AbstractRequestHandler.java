/*
 * Base for the socket request handlers that keeps the application used for sending replies; by
 * default onExceptionResponded returns false, and subclasses override it to answer particular
 * exceptions themselves.
 */
package st.suite.android.suitestinstrumentalservice.communication;

import com.google.gson.Gson;

import st.suite.android.suitestinstrumentalservice.SuitestInstrumentalApplication;

abstract class AbstractRequestHandler implements SocketMessageHandler.OnExceptionResponseHandler {

    public final SuitestInstrumentalApplication application;

    public AbstractRequestHandler(SuitestInstrumentalApplication application)
    {
        this.application = application;
    }

    @Override
    public boolean onExceptionResponded(Gson gson, int uid, Exception e)
    {
        return false;
    }
}
