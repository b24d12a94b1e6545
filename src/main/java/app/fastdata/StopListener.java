package app.fastdata;

import di.ResultListener;

/**
 * Marks the queue offline once the stop event is stored.
 */
public final class StopListener implements ResultListener<Long>
{
    public final OfflineEventQueue parent;

    public StopListener( final OfflineEventQueue parent )
    {
        this.parent = parent;
    }


    @Override
    public void onSuccess( final Long rowId )
    {
        // From now on every event except /start is queued until the next start event is stored.
        this.parent.online = false;
    }
}
