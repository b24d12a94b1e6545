package app.classification;

import app.model.VideoContentModel;

/**
 * Listener which receives player events.
 */
public interface PlayerEventListener2 {

    /**
     * Receives the whole content model for each event.
     */
    void onPlayerEvent(VideoContentModel videoContentModel);
}
