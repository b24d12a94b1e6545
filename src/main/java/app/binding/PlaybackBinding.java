/*
 * Binds the playback screen's layout: the player view, its focus indicator, the up-next views and
 * a Compose host. All are held as fields once bind has found them by id. inflate creates the tree
 * and delegates to bind, so both paths check the same ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.player.tv.playback.upnext.UpNextMetaDataView;
import au.com.velsarex.player.tv.playback.upnext.UpNextView;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Binding for layout/fragment_playback.xml, written by hand in the form of a generated view binding.
 */
public final class PlaybackBinding {

    public final ConstraintLayout rootView;
    /**
     * The same object as rootView, because bind passes the cast root for both fields.
     */
    public final ConstraintLayout container;
    public final PlayerView playerView;
    public final View videoPlayerViewFocusIndicator;
    public final UpNextView videoPlayerUpNext;
    public final UpNextMetaDataView videoUpNextMetadataView;
    public final ComposeView cardComposeView;

    public PlaybackBinding(ConstraintLayout rootView, ConstraintLayout container, PlayerView playerView, View videoPlayerViewFocusIndicator, UpNextView videoPlayerUpNext, UpNextMetaDataView videoUpNextMetadataView, ComposeView cardComposeView) {
        this.rootView = rootView;
        this.container = container;
        this.playerView = playerView;
        this.videoPlayerViewFocusIndicator = videoPlayerViewFocusIndicator;
        this.videoPlayerUpNext = videoPlayerUpNext;
        this.videoUpNextMetadataView = videoUpNextMetadataView;
        this.cardComposeView = cardComposeView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach, so layout params are left to whatever container
     * later adds the root.
     */
    public static PlaybackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. Inflating unattached still lets parent
     * supply the root's layout params.
     */
    public static PlaybackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_playback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PlaybackBinding bind(View rootView) {
        // The field playerView is found by the id video_player_view. If that id is absent from the
        // layout, this line throws a NullPointerException naming it.
        PlayerView playerView = ViewBindings.requireView(rootView, R.id.video_player_view);
        View videoPlayerViewFocusIndicator = ViewBindings.requireView(rootView, R.id.video_player_view_focus_indicator);
        UpNextView videoPlayerUpNext = ViewBindings.requireView(rootView, R.id.video_player_up_next);
        UpNextMetaDataView videoUpNextMetadataView = ViewBindings.requireView(rootView, R.id.video_up_next_metadata_view);
        ComposeView cardComposeView = ViewBindings.requireView(rootView, R.id.card_compose_view);
        // Throws ClassCastException unless the root is a ConstraintLayout; this check runs only
        // after all five children have been found.
        return new PlaybackBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, playerView, videoPlayerViewFocusIndicator, videoPlayerUpNext, videoUpNextMetadataView, cardComposeView);
    }
}
