/*
 * Keeps a cast play/pause button in step with the connected session's media client. Session and
 * status callbacks call updateState, which shows a play, pause or stop icon through updateImage,
 * or a progress view through setLoading. setLoading records whether the button held accessibility
 * focus, and updateImage uses that flag to announce an icon change. Without a client or a media
 * session the button is disabled.
 */
package app.cast2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import au.com.velsarex.ares.tv.R;
import castui.UiController;
import session.SessionHandle;

public final class PlayPauseButtonController extends UiController {
    public final String pauseDescription;
    public final String stopDescription;
    public final String playDescription;
    public final ImageView imageView;
    public final Drawable stopDrawable;
    public final View progressView;
    public final boolean hideWhenLoading;
    public final Drawable pauseDrawable;
    public final Drawable playDrawable;
    /**
     * Captured in setLoading and read in updateImage; it stays false until the first setLoading
     * call.
     */
    public boolean accessibilityFocused = false;

    public PlayPauseButtonController(ImageView imageView, Activity activity, Drawable playDrawable, Drawable pauseDrawable, Drawable stopDrawable, ProgressBar progressBar) {
        this.imageView = imageView;
        this.playDrawable = playDrawable;
        this.pauseDrawable = pauseDrawable;
        this.stopDrawable = stopDrawable;
        this.playDescription = activity.getString(R.string.cast_play);
        this.pauseDescription = activity.getString(R.string.cast_pause);
        this.stopDescription = activity.getString(R.string.cast_stop);
        this.progressView = progressBar;
        // Fixed to false, so setLoading keeps the image visible (View.VISIBLE, 0) instead of
        // hiding it (View.INVISIBLE, 4).
        this.hideWhenLoading = false;
        // The button stays disabled until updateImage runs for a session in a playable or paused
        // state.
        imageView.setEnabled(false);
    }

    @Override // castui.UiController
    public final void onStatusUpdated() {
        updateState();
    }

    @Override // castui.UiController
    public final void onSendingRequest() {
        setLoading(true);
    }

    @Override // castui.UiController
    public final void onSessionConnected(SessionHandle session) {
        super.onSessionConnected(session);
        updateState();
    }

    @Override // castui.UiController
    public final void onSessionEnded() {
        this.imageView.setEnabled(false);
        // Clearing the inherited client makes any later updateState call disable the button.
        this.mediaClient = null;
    }

    public final void updateImage(Drawable drawable, String str) {
        // Compared before setImageDrawable replaces the drawable, so z is true only when the icon
        // actually changes.
        boolean z = !drawable.equals(this.imageView.getDrawable());
        this.imageView.setImageDrawable(drawable);
        this.imageView.setContentDescription(str);
        this.imageView.setVisibility(0);
        this.imageView.setEnabled(true);
        View view = this.progressView;
        if (view != null) {
            view.setVisibility(8);
        }
        if (z && this.accessibilityFocused) {
            // Event type 8 is a focus event. It is sent only when the icon changed and the button
            // had accessibility focus at the last setLoading call.
            this.imageView.sendAccessibilityEvent(8);
        }
    }

    @TargetApi(21)
    public final void setLoading(boolean z) {
        this.accessibilityFocused = this.imageView.isAccessibilityFocused();
        View view = this.progressView;
        if (view != null) {
            view.setVisibility(0);
            if (this.accessibilityFocused) {
                this.progressView.sendAccessibilityEvent(8);
            }
        }
        this.imageView.setVisibility(true == this.hideWhenLoading ? 4 : 0);
        // The argument only decides whether the button is disabled; the progress view is shown
        // either way.
        this.imageView.setEnabled(!z);
    }

    public final void updateState() {
        // Playing is checked before loading-next, paused and buffering. A playing live stream
        // shows the stop icon and a playing on-demand item shows the pause icon. A state that
        // matches none of the checks leaves the view as it was.
        if (this.mediaClient != null && this.mediaClient.hasMediaSession()) {
            if (this.mediaClient.isPlaying()) {
                if (this.mediaClient.isLiveStream()) {
                    updateImage(this.stopDrawable, this.stopDescription);
                    return;
                } else {
                    updateImage(this.pauseDrawable, this.pauseDescription);
                    return;
                }
            } else if (this.mediaClient.isLoadingNextItem()) {
                // Loading the next item shows progress but keeps the button enabled, whereas
                // buffering disables it.
                setLoading(false);
                return;
            } else if (this.mediaClient.isPaused()) {
                updateImage(this.playDrawable, this.playDescription);
                return;
            } else if (this.mediaClient.isBuffering()) {
                setLoading(true);
                return;
            } else {
                return;
            }
        }
        this.imageView.setEnabled(false);
    }
}
