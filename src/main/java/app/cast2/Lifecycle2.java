/*
 * A pair of start and stop callbacks; this interface enforces no call order.
 */
package app.cast2;

public interface Lifecycle2 {
    void onStart();

    void onStop();
}
