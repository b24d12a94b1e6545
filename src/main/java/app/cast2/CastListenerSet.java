/*
 * A CastListener holding a synchronized set of listeners; iterating it still needs a lock on the
 * set.
 */
package app.cast2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import session.CastListener;

public final class CastListenerSet extends CastListener {
    public final Set listeners = Collections.synchronizedSet(new HashSet());

    public CastListenerSet() {
    }
}
