/*
 * Pairs a PlayerFragment with a task; calling c() removes every pending post of that task from the
 * fragment's handler, so a scheduled run that has not started yet never happens.
 */
package async.handler;

import uj.n0_2;
import uj.x1_2;

public final class HandlerDisposable implements n0_2 {
    public final PlayerFragment dispatcher;
    public final Runnable task;

    public HandlerDisposable(PlayerFragment dispatcher, x1_2 task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public void c() {
        dispatcher.handler.removeCallbacks(task);
    }
}
