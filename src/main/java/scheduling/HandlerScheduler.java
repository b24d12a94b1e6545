/*
 * RxJava Scheduler that runs tasks on an Android Handler's thread. Both direct scheduling and
 * workers wrap each task in a ScheduledRunnable, post it as a delayed Message and return that
 * runnable as the Disposable, so disposing it removes the pending callback. Worker messages carry
 * the worker as a token, which lets one dispose call drop all of them. Errors thrown by tasks are
 * routed to RxJavaPlugins.onError.
 */
package scheduling;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

public final class HandlerScheduler extends Scheduler {
    /**
     * The constructor sets this to false, so posted messages are not marked asynchronous.
     */
    public final boolean async;
    public final Handler handler;

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public volatile boolean disposed;
        public final Handler handler;
        public final Runnable runnable;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void dispose() {
            // Removal matches this runnable by identity, so only this task's pending message is
            // cancelled; a task already running is not interrupted.
            this.handler.removeCallbacks(this);
            this.disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public void run() {
            try {
                this.runnable.run();
            } catch (Throwable error) {
                // Failures are handed to the global error handler instead of crashing the looper.
                RxJavaPlugins.onError(error);
            }
        }
    }

    public static final class HandlerWorker extends Scheduler.Worker {
        public final boolean async;
        public volatile boolean disposed;
        public final Handler handler;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        @SuppressLint("NewApi")
        public Disposable schedule(Runnable runnable, long delay, TimeUnit unit) {
            if (runnable == null) {
                throw new NullPointerException("run == null");
            } else if (unit == null) {
                throw new NullPointerException("unit == null");
            } else if (this.disposed) {
                return EmptyDisposable.INSTANCE;
            } else {
                ScheduledRunnable scheduled = new ScheduledRunnable(this.handler, runnable);
                Message message = Message.obtain(this.handler, scheduled);
                // Tagging the message with the worker lets dispose() remove every message this
                // worker posted through removeCallbacksAndMessages(this).
                message.obj = this;
                // Asynchronous messages are not held back by synchronization barriers on the
                // looper.
                if (this.async) {
                    message.setAsynchronous(true);
                }

                // toMillis truncates, so sub-millisecond delays round down; for example, 1500
                // microseconds becomes 1 ms.
                this.handler.sendMessageDelayed(message, unit.toMillis(delay));
                // dispose() may run on another thread between the entry check and the post.
                // Without this re-check, the task could still run after the worker was disposed.
                if (this.disposed) {
                    this.handler.removeCallbacks(scheduled);
                    return EmptyDisposable.INSTANCE;
                }

                return scheduled;
            }
        }

        @Override
        public void dispose() {
            // The flag is set before messages are removed, so a concurrent schedule sees it either
            // at entry or at the re-check after posting.
            this.disposed = true;
            this.handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new HandlerWorker(this.handler, this.async);
    }

    @Override
    @SuppressLint("NewApi")
    public Disposable scheduleDirect(Runnable runnable, long delay, TimeUnit unit) {
        if (runnable == null) {
            throw new NullPointerException("run == null");
        } else if (unit == null) {
            throw new NullPointerException("unit == null");
        } else {
            // Unlike the worker path, this message carries no token, so it can only be cancelled
            // through the returned ScheduledRunnable.
            ScheduledRunnable scheduled = new ScheduledRunnable(this.handler, runnable);
            Message message = Message.obtain(this.handler, scheduled);
            if (this.async) {
                message.setAsynchronous(true);
            }

            this.handler.sendMessageDelayed(message, unit.toMillis(delay));
            return scheduled;
        }
    }

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
        this.async = false;
    }
}
