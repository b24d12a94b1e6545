package app.classification;

import app.model.PlayerIdModel;

/**
 * Simple visibility listener which handles visibility changes for the Video playback component
 */
public interface PlaybackVisibilityListener {

    /**
     * Called when visible (shown)
     *
     * @param {PlayerIdModel} playerId
     */
    void onShown(PlayerIdModel playerId);

    /**
     * Called when not visible (hidden)
     *
     * @param {PlayerIdModel} playerId
     */
    void onHidden(PlayerIdModel playerId);
}
