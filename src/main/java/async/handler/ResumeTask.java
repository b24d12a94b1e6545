/*
 * Runnable that, when run, calls n on the stored block with the stored PlayerFragment and
 * Unit.INSTANCE, so a handler can resume the block later.
 */
package async.handler;

import kotlin.Unit;

import uj.i_2;
import uj.j;

public final class ResumeTask implements Runnable {
    public final PlayerFragment context;
    public final i_2 block;

    public ResumeTask(j block, PlayerFragment context) {
        this.block = block;
        this.context = context;
    }

    @Override
    public void run() {
        block.n(context, Unit.INSTANCE);
    }
}
