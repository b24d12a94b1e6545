/*
 * Gives the video player fragment typed references to the container for the player view, the top
 * and bottom trays, the HUD and a hint text. inflate builds R.layout.fragment_video_player,
 * optionally attaches it and passes it to bind. bind resolves the five children by id under the
 * root and casts the root to FrameLayout before building the binding.
 */
package au.com.velsarex.player.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.player.tv.hud.HudView;
import au.com.velsarex.player.tv.tray.bottom.BottomRalbeMexView;
import au.com.velsarex.player.tv.tray.top.TopRalbeMexView;

/**
 * Binding for layout/fragment_video_player.xml, written by hand in the form of a generated view binding.
 */
public final class FragmentVideoPlayerBinding {

    public final FrameLayout rootView;
    /**
     * Typed only as a FrameLayout, and this binding holds no reference to anything inside it.
     */
    public final FrameLayout playerViewContainer;
    public final TopRalbeMexView videoPlayerTopTray;
    public final BottomRalbeMexView videoPlayerBottomTray;
    public final HudView videoPlayerHud;
    public final TextView hintView;

    public FragmentVideoPlayerBinding(FrameLayout rootView, FrameLayout playerViewContainer, TopRalbeMexView videoPlayerTopTray, BottomRalbeMexView videoPlayerBottomTray, HudView videoPlayerHud, TextView hintView) {
        this.rootView = rootView;
        this.playerViewContainer = playerViewContainer;
        this.videoPlayerTopTray = videoPlayerTopTray;
        this.videoPlayerBottomTray = videoPlayerBottomTray;
        this.videoPlayerHud = videoPlayerHud;
        this.hintView = hintView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * A shortcut with a null parent and no attaching, so the root's layout attributes yield no
     * layout params until the caller adds the root to a container.
     */
    public static FragmentVideoPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentVideoPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_video_player, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentVideoPlayerBinding bind(View rootView) {
        FrameLayout playerViewContainer = ViewBindings.requireView(rootView, R.id.player_view_container);
        TopRalbeMexView videoPlayerTopTray = ViewBindings.requireView(rootView, R.id.video_player_top_tray);
        BottomRalbeMexView videoPlayerBottomTray = ViewBindings.requireView(rootView, R.id.video_player_bottom_tray);
        HudView videoPlayerHud = ViewBindings.requireView(rootView, R.id.video_player_hud);
        TextView hintView = ViewBindings.requireView(rootView, R.id.hint_view);
        return new FragmentVideoPlayerBinding((FrameLayout) rootView, playerViewContainer, videoPlayerTopTray, videoPlayerBottomTray, videoPlayerHud, hintView);
    }
}
