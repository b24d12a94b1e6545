/*
 * Holds typed references to the views of the player's top control bar: inflate builds the layout,
 * bind looks up each child by id under the root, and the constructor stores them. Use inflate for
 * a new view tree and bind for a tree that already exists. Every field is final, so a binding
 * points at one view tree for its whole life.
 */
package playerbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.player.common.widgets.BackButton;
import au.com.velsarex.widgets.core.StmButton;

/**
 * Binding for layout/view_player_top_controls.xml, written by hand in the form of a generated view binding.
 */
public final class PlayerTopControlsBinding {

    public final View rootView;
    public final BackButton exoBackBtn;
    public final TextView videoTitleTextView;
    public final StmButton exoAudioSettings;
    public final View exoCastButton;
    public final View exoCastSettingsDivider;

    /**
     * Only stores its arguments; bind is the path that finds them, so a direct call relies on the
     * caller passing views from one tree.
     */
    public PlayerTopControlsBinding(View rootView, BackButton exoBackBtn, TextView videoTitleTextView, StmButton exoAudioSettings, View exoCastButton, View exoCastSettingsDivider) {
        this.rootView = rootView;
        this.exoBackBtn = exoBackBtn;
        this.videoTitleTextView = videoTitleTextView;
        this.exoAudioSettings = exoAudioSettings;
        this.exoCastButton = exoCastButton;
        this.exoCastSettingsDivider = exoCastSettingsDivider;
    }

    public View getRoot() {
        return rootView;
    }

    public static PlayerTopControlsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, parent only supplies layout params here; the view is
        // added by hand when attachToParent is set, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_player_top_controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PlayerTopControlsBinding bind(View rootView) {
        // Lookups run under rootView, so these ids must exist in whatever tree is passed to bind.
        BackButton exoBackBtn = ViewBindings.requireView(rootView, R.id.exo_back_btn);
        TextView videoTitleTextView = ViewBindings.requireView(rootView, R.id.video_title_text_view);
        StmButton exoAudioSettings = ViewBindings.requireView(rootView, R.id.exo_audio_settings);
        View exoCastButton = ViewBindings.requireView(rootView, R.id.exo_cast_button);
        View exoCastSettingsDivider = ViewBindings.requireView(rootView, R.id.exo_cast_settings_divider);
        return new PlayerTopControlsBinding(rootView, exoBackBtn, videoTitleTextView, exoAudioSettings, exoCastButton, exoCastSettingsDivider);
    }
}
