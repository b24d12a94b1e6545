package app.classification;

import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Common interface which defines the views required to connect to the player.
 */
public interface PlayerViews {

    /**
     * Called by the player to attach its output.
     */
    PlayerView getPlayerView();

    TextView getTitleTextView();

    TextView getSubtitleTextView();
}
