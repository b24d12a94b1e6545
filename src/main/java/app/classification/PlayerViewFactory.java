package app.classification;

import android.view.View;

import app.model.NextVideoModel;
import app.model.PlaybackModel;

import upnext.UpNextSelectionHandler;

/**
 * Factory interface for creating views used by the player
 */
public interface PlayerViewFactory {

    /**
     * Builds the up next view for the given playback state.
     */
    View createUpNextView(PlaybackModel playbackModel);

    /**
     * The handler receives the selection for the given next video.
     */
    View createTrayView(NextVideoModel video, UpNextSelectionHandler onNextVideoAction);
}
