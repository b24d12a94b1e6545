package scheduling;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.exceptions.Exceptions;

public final class Schedulers {
    public static final HandlerScheduler mainScheduler;

    /**
     * The main-looper Handler is created when MainHolder is first loaded.
     */
    public static final class MainHolder {
        public static final HandlerScheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

    static {
        // Any failure while building the main scheduler goes through Exceptions.propagate and is
        // thrown, so class loading fails rather than leaving mainScheduler unset.
        try {
            HandlerScheduler scheduler = MainHolder.instance;
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            mainScheduler = scheduler;
        } catch (Throwable th) {
            throw Exceptions.propagate(th);
        }
    }

    /**
     * Never returns null; throws instead.
     */
    public static HandlerScheduler getMainScheduler() {
        HandlerScheduler handlerScheduler = mainScheduler;
        if (handlerScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return handlerScheduler;
    }
}
