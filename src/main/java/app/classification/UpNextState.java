package app.classification;

/**
 * Defines the states of the up next UI
 */
public enum UpNextState {
    /**
     * Loading is a separate state from shown, so listeners must handle all three.
     */
    UP_NEXT_SHOWN,
    UP_NEXT_HIDDEN,
    UP_NEXT_LOADING
}
