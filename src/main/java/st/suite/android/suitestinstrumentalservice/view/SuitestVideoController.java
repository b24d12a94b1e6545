/*
 * Lets the library read duration, position, playback state and source URL from a player that the
 * host app owns.
 */
package st.suite.android.suitestinstrumentalservice.view;

import st.suite.android.suitestinstrumentalservice.view_util.Util;

/**
 * Implemented by the host app for a video view whose player the library cannot read by itself;
 * registered with SuitestInstrumentalApplication.addVideoControllerAndView.
 */
public interface SuitestVideoController {

    Integer getDuration();

    Integer getCurrentPosition();

    Util.VideoInfo.State getState();

    String getUrl();
}
