package app.classification;

/**
 * A simple listener for handling errors - what happens to them is up to the consumer
 */
public interface ErrorListener {

    /**
     * May be invoked with any Throwable; callers decide whether to log, show or ignore it.
     */
    void onError(Throwable throwable);
}
