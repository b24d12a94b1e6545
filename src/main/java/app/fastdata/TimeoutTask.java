/*
 * Timeout runnable that shuts down the given handler and logs a warning, but only if the handler
 * is still active. A later run does nothing.
 */
package app.fastdata;

import valnora.AppLog;

/**
 * Used as timeout for a transform
 */
public final class TimeoutTask implements Runnable
{
    public final GenreViewModel handler;

    public TimeoutTask( final GenreViewModel handler )
    {
        this.handler = handler;
    }


    @Override
    public void run()
    {
        if ( this.handler.active )
        {
            this.handler.shutdown();

            AppLog.Companion.warning( "ResourceTransform has exceeded the maximum execution time (3s) and will be aborted." );
        }
    }
}
