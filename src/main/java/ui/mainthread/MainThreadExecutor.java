/*
 * Lazily created singleton that tells whether the caller is on the Android main thread and posts
 * runnables to a main-looper handler. The handler is itself created lazily, under its own lock, on
 * the first post.
 */
package ui.mainthread;

import tasks.ExecutorBase;

import android.os.Looper;

public final class MainThreadExecutor extends ExecutorBase {
    public MainThreadHandler mainThreadHandler = new MainThreadHandler();
    public static volatile MainThreadExecutor instance;

    public static MainThreadExecutor getInstance() {
        if (instance != null) {
            return instance;
        }

        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads, and the second check inside the lock stops two racing callers from each
        // creating one.
        synchronized (MainThreadExecutor.class) {
            if (instance == null) {
                instance = new MainThreadExecutor();
            }
        }

        return instance;
    }

    public final boolean isMainThread() {
        // Compares thread identity with the main looper's thread, so this is true only when called
        // on the main thread.
        return android.os.Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public final void postToMainThread(Runnable runnable) {
        MainThreadHandler handler = mainThreadHandler;
        // The main-thread handler is created lazily on first use
        if (handler.mainHandler == null) {
            synchronized (handler.lock) {
                // Rechecked under the lock so that racing first posts create only one handler.
                if (handler.mainHandler == null) {
                    handler.mainHandler = MainThreadHandler.createHandler(Looper.getMainLooper());
                }
            }
        }
        handler.mainHandler.post(runnable);
    }
}
