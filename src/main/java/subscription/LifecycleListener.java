/*
 * Callback for lifecycle events; its single method does not use the type parameter T.
 */
package subscription;

import androidx.lifecycle.Lifecycle;

public interface LifecycleListener<T> {
   void onEvent(Lifecycle.Event event);
}
