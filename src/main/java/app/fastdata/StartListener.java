package app.fastdata;

import di.ResultListener;
import net.jalvovia.HttpRequest;

/**
 * Marks the queue online once the start event is stored and sends the queued events.
 */
public final class StartListener implements ResultListener<Long>
{
    public final OfflineEventQueue parent;

    public StartListener( final OfflineEventQueue parent )
    {
        this.parent = parent;
    }


    @Override
    public void onSuccess( final Long rowId )
    {
        // Mark as online
        this.parent.online = true;

        // Send queued events
        for ( final HttpRequest eRequest : this.parent.queuedEvents )
        {
            this.parent.sendEvent( eRequest );
        }
    }
}
