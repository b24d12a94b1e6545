package app.classification;

import app.model.PlayerIDModel;

/**
 * Simple visibility listener which handles visibility changes for the Video playback component
 */
public interface PlaybackVisibilityListener {

    /**
     * Called when visible (shown)
     *
     * @param {PlayerIdModel} playerId
     */
    void onShown(PlayerIDModel playerId);

    /**
     * Called when not visible (hidden)
     *
     * @param {PlayerIdModel} playerId
     */
    void onHidden(PlayerIDModel playerId);
}
