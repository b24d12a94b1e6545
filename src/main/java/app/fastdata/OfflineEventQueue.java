/*
 * Stores incoming requests as QueuedEvent rows in an OfflineEventStore. Events that arrive while
 * offline are held in queuedEvents. A /start event is always stored, and once its store completes,
 * StartListener marks the queue online and replays the held requests. Storing a /stop event sets
 * it offline again. Each store first runs a LastIdTask on a worker thread, and its result decides
 * the event's index.
 */
package app.fastdata;

import java.util.ArrayList;

import di.LastIdTask;
import di.OfflineEventStore;
import di.ResultListener;
import ei.QueuedEvent;
import valnora.AppLog;
import valnora.ValueUtils;
import net.jalvovia.HttpRequest;

/**
 * Stores events for offline sending; events arriving before a start event
 * has been stored are queued.
 */
public final class OfflineEventQueue extends EventHandler
{
    public OfflineEventStore transport;
    public boolean online = false;
    public ArrayList<HttpRequest> queuedEvents = new ArrayList<HttpRequest>();


    /**
     * The queue begins disabled and inactive, so the inherited accepts() returns false until
     * active is set elsewhere.
     */
    public OfflineEventQueue( final OfflineEventStore transport )
    {
        this.enabled = false;
        this.active = false;
        this.transport = transport;
    }


    @Override
    public int getStatus()
    {
        // The status is 2 whatever the enabled and active flags hold.
        return 2;
    }


    @Override
    public void handle( final HttpRequest request )
    {
        // /init is skipped, and so is any request without params, because sendEvent reads params
        // directly.
        if ( !request.path.equals( "/init" ) && request.params != null )
        {
            this.sendEvent( request );
        }
    }

    public final void sendEvent( final HttpRequest request )
    {
        // Add request type if missing
        if ( !request.params.containsKey( "request" ) )
        {
            // The request type comes from the path minus its first character, for example "/stop"
            // gives "stop".
            request.putParam( request.path.substring( 1 ), "request" );
        }

        // Add unixtime if missing
        if ( !request.params.containsKey( "unixtime" ) )
        {
            request.putParam( System.currentTimeMillis(), "unixtime" );
        }

        // Letting /start through while offline is the only way the queue leaves the offline state.
        if ( this.online || request.path.equals( "/start" ) )
        {
            final ResultListener<Integer> listener = new ResultListener<Integer>()
            {
                @Override
                public void onSuccess( Integer maxId )
                {
                    final String eventName = request.path.substring( 1 );
                    // For example, maxId 4 stores a /start with index 5 and any other event with
                    // index 4.
                    final Integer index = request.path.equals( "/start" ) ? Integer.valueOf( maxId + 1 ) : maxId;

                    // Replace view code with the placeholder
                    request.putParam( "[VIEW_CODE]", "code" );

                    AppLog.Companion.debug( String.format( "Saving offline event %s: %s",
                            eventName, ValueUtils.mapToJson( request.params ) ) );

                    // Store event
                    System.currentTimeMillis();
                    final QueuedEvent eQueuedEvent = new QueuedEvent( ValueUtils.mapToJson( request.params ), index, 0 );

                    // The listener depends on the event. /start gets StartListener, /stop gets
                    // StopListener, and other events get no callback.
                    if ( request.path.equals( "/start" ) )
                    {
                        OfflineEventQueue.this.transport.storeEvent( eQueuedEvent, new StartListener( OfflineEventQueue.this ) );
                    }
                    else if ( request.path.equals( "/stop" ) )
                    {
                        OfflineEventQueue.this.transport.storeEvent( eQueuedEvent, new StopListener( OfflineEventQueue.this ) );
                    }
                    else
                    {
                        OfflineEventQueue.this.transport.storeEvent( eQueuedEvent, null );
                    }
                };
            };

            // With no dataSource the request is neither stored nor queued.
            if ( this.transport.dataSource != null )
            {
                // Look up the last stored id on a worker thread
                new OfflineEventStore.WorkerThread( "getLastId", new LastIdTask( this.transport, listener ) ).start();
            }
        }
        else
        {
            // Requests are held in arrival order, and StartListener replays them in that order.
            this.queuedEvents.add( request );
        }
    }
}
