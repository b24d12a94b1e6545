/*
 * Holds the playback screen's views: the ExoPlayer PlayerView, a progress bar, three ComposeView
 * hosts and the StmButton found under custom_controls_skip_intro. There is only the three-argument
 * inflate, so callers always choose a parent and whether to attach. It inflates
 * R.layout.fragment_playback, optionally adds the root to the parent and hands it to bind, which
 * resolves the six children by id and casts the root to ConstraintLayout.
 */
package au.com.velsarex.player.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.binding.ViewBindings;
import au.com.velsarex.widgets.core.StmButton;
import au.com.velsarex.ares.tv.R;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Binding for layout/fragment_playback.xml, written by hand in the form of a generated view binding:
 * the views one player's screen reaches.
 */
public final class FragmentPlaybackBinding {

    public final ConstraintLayout rootView;
    /**
     * The binding attaches no player to this PlayerView, so it shows no playback until a caller
     * sets a player on it.
     */
    public final PlayerView videoPlayerView;
    public final ProgressBar videoProgressBar;
    /**
     * These three ComposeViews show nothing until someone calls setContent on them, and this
     * binding only holds them.
     */
    public final ComposeView cardComposeView;
    public final ComposeView viewContextualEducation;
    public final ComposeView viewProlongedPause;
    public final StmButton customControlsSkipIntro;

    public FragmentPlaybackBinding(ConstraintLayout rootView, PlayerView videoPlayerView, ProgressBar videoProgressBar, ComposeView cardComposeView, ComposeView viewContextualEducation, ComposeView viewProlongedPause, StmButton customControlsSkipIntro) {
        this.rootView = rootView;
        this.videoPlayerView = videoPlayerView;
        this.videoProgressBar = videoProgressBar;
        this.cardComposeView = cardComposeView;
        this.viewContextualEducation = viewContextualEducation;
        this.viewProlongedPause = viewProlongedPause;
        this.customControlsSkipIntro = customControlsSkipIntro;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentPlaybackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used here only for layout params, and with attachToParent true it must not be
        // null.
        View root = inflater.inflate(R.layout.fragment_playback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPlaybackBinding bind(View rootView) {
        PlayerView videoPlayerView = ViewBindings.requireView(rootView, R.id.video_player_view);
        ProgressBar videoProgressBar = ViewBindings.requireView(rootView, R.id.video_progress_bar);
        ComposeView cardComposeView = ViewBindings.requireView(rootView, R.id.card_compose_view);
        ComposeView viewContextualEducation = ViewBindings.requireView(rootView, R.id.view_contextual_education);
        ComposeView viewProlongedPause = ViewBindings.requireView(rootView, R.id.view_prolonged_pause);
        StmButton customControlsSkipIntro = ViewBindings.requireView(rootView, R.id.custom_controls_skip_intro);
        // A root that is not a ConstraintLayout fails at this cast, after all six lookups have
        // already run.
        return new FragmentPlaybackBinding((ConstraintLayout) rootView, videoPlayerView, videoProgressBar, cardComposeView, viewContextualEducation, viewProlongedPause, customControlsSkipIntro);
    }
}
