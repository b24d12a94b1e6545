/*
 * Failure callback for FastData requests that logs one error per failure and does nothing when the
 * request gives up.
 */
package app.fastdata;

import valnora.AppLog;
import net.jalvovia.HttpRequest;

/**
 * HttpRequest failure handler for FastData
 */
public final class FastDataFailureHandler implements HttpRequest.FailureCallback
{

    @Override
    public void onFailure()
    {
        AppLog.logError( "Fastdata request failed." );
    }

    @Override
    public void onGiveUp() {}
}
