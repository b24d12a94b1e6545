package app.classification;

/**
 * Interface for components which provide playback times information.
 */
public interface PlaybackTimes {

    /**
     * Returns the duration of the content being played back
     *
     * @return {Long}
     */
    long getDuration();

    /**
     * Returns the current position of the content being played back
     *
     * @return {Long}
     */
    long getCurrentPosition();
}
