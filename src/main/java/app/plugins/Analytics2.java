/*
 * Process-wide error plumbing: a settable handler receives errors that cannot be delivered
 * elsewhere, and otherwise they go to the current thread's uncaught-exception handler.
 * requireScheduler turns a scheduler-supplying callable into a non-null scheduler, and
 * checkRunnable rejects a null runnable.
 */
package app.plugins;

import java.util.concurrent.Callable;

import checks.ObjectHelper;

import errors.ExceptionHelper;

import exceptions.CompositeException;
import exceptions.MissingBackpressureException;
import exceptions.OnErrorNotImplementedException;
import exceptions.UndeliverableException;

import reactive.Scheduler;

import util.func.Consumer;

public final class Analytics2 {
    /**
     * A null value sends errors straight to printing and the thread's uncaught-exception handler.
     */
    public static volatile Consumer<? super Throwable> errorHandler;

    public static Scheduler requireScheduler(Callable<Scheduler> callable) {
        Throwable th;
        try {
            Scheduler v = (Scheduler) callable.call();
            // A null result throws inside the try, so it also reaches wrapOrThrow instead of
            // escaping directly.
            ObjectHelper.requireNonNull(v, "Scheduler Callable result can't be null");
            return v;
        } catch (Throwable th2) {
            th = th2;
        }
        // Every failure path ends in an exception: either wrapOrThrow throws, or its result is
        // thrown here.
        throw ExceptionHelper.wrapOrThrow(th);
    }

    public static void onError(Throwable th) {
        // Copied to a local so that a concurrent reassignment cannot swap handlers between the
        // null check and the call.
        Consumer<? super Throwable> handler = errorHandler;
        // For example, an IOException becomes an UndeliverableException, but an
        // IllegalStateException passes through unchanged.
        if (th == null) {
            th = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!(th instanceof OnErrorNotImplementedException) && !(th instanceof MissingBackpressureException)
                && !(th instanceof IllegalStateException) && !(th instanceof NullPointerException)
                && !(th instanceof IllegalArgumentException) && !(th instanceof CompositeException)) {
            // Anything that is not a known bug type is reported as undeliverable
            th = new UndeliverableException(th);
        }
        if (handler != null) {
            try {
                handler.accept(th);
                return;
            } catch (Throwable th2) {
                // When the handler itself fails, its failure is reported first. The original error
                // then falls through to the default reporting below, so both are reported.
                th2.printStackTrace();
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, th2);
            }
        }
        th.printStackTrace();
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, th);
    }

    public static void checkRunnable(Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException("run is null");
        }
    }
}
