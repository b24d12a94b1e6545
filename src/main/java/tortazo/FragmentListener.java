/*
 * Declares a callback that hands a PlaybackFragment to its implementer.
 */
package tortazo;

import playback3.PlaybackFragment;

public interface FragmentListener {
    void setPlaybackFragment(PlaybackFragment playbackFragment);
}
