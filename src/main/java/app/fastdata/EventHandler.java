package app.fastdata;

import java.util.ArrayList;

import net.jalvovia.HttpRequest;

/**
 * An event handler
 */
public abstract class EventHandler
{
    public ArrayList<ShutdownListener> listeners = new ArrayList<ShutdownListener>();
    public boolean active = true;
    public boolean enabled = true;


    /**
     * If this handler accepts this request
     */
    public boolean accepts( HttpRequest request )
    {
        // By default a handler takes requests only while active.
        return this.active;
    }


    /**
     * Handle request
     */
    public abstract void handle( HttpRequest request );


    /**
     * Status code: 2 when disabled, 0 while active, 1 once shut down.
     */
    public int getStatus()
    {
        if ( !this.enabled )
        {
            return 2;
        }
        if ( this.active )
        {
            return 0;
        }
        return 1;
    } // ~ EventHandler.getStatus
    
    
    public final void shutdown()
    {
        // Cleared before listeners run so they observe the shut-down state. Each call notifies the
        // listeners again.
        this.active = false;
        for ( final ShutdownListener eListener : this.listeners )
        {
            eListener.onShutdown();
        }
    }


    public interface ShutdownListener
    {
        void onShutdown();
    }
}
