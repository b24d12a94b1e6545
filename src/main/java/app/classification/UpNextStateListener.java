package app.classification;

/**
 * Interface for components which listen for up next state changes
 */
public interface UpNextStateListener {

    /**
     * Called on up next state changes
     *
     * @param state the new {@link UpNextState}
     */
    void onUpNextStateChanged(UpNextState state);
}
