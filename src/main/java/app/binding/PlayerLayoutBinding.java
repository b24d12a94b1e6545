/*
 * Holds the player screen's root ConstraintLayout and its parts: a FrameLayout container, the HUD
 * view, and the top and bottom tray views. All five references are final and set only by the
 * constructor.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.velsarex.player.tv.hud.HudView;
import au.com.velsarex.player.tv.tray.bottom.BottomRalbeMexView;
import au.com.velsarex.player.tv.tray.top.TopRalbeMexView;

public final class PlayerLayoutBinding {

    public final ConstraintLayout rootView;
    public final FrameLayout container;
    public final BottomRalbeMexView bottomTray;
    public final HudView hud;
    public final TopRalbeMexView topTray;

    public PlayerLayoutBinding(ConstraintLayout rootView, FrameLayout container, BottomRalbeMexView bottomTray, HudView hud, TopRalbeMexView topTray) {
        this.rootView = rootView;
        this.container = container;
        this.bottomTray = bottomTray;
        this.hud = hud;
        this.topTray = topTray;
    }

}
