/*
 * Implements the timed l0 call by delegating to the shared i0_2.a_2.a helper, passing the delay,
 * block and context unchanged.
 */
package async.handler;

import kotlin.coroutines.CoroutineContext;

import uj.i0_2;
import uj.l1_2;
import uj.n0_2;
import uj.x1_2;

public abstract class HandlerDispatcher extends l1_2 implements i0_2 {
    @Override
    public n0_2 l0(long timeMillis, x1_2 block, CoroutineContext context) {
        return i0_2.a_2.a(timeMillis, block, context);
    }
}
