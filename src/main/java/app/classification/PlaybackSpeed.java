/*
 * Lists four playback speeds, each pairing a multiplier with a button label, an on-screen display
 * label and an icon, all given as resource IDs. Getters expose the multiplier and both text IDs;
 * the icon ID has no getter here.
 */
package app.classification;

import au.com.velsarex.ares.tv.R;

/**
 * Playback speed options with their button text, display text and icon resources.
 */
public enum PlaybackSpeed {
    /**
     * X1 has displayTextId 0. Zero is never a valid Android resource ID, so code that resolves
     * getDisplayTextId must treat 0 as meaning no display text at normal speed.
     */
    X1(1.0F, R.string.video_playback_button_speed_1_0, 0, R.drawable.player_ic_speed_normal),
    X0_25(0.25F, R.string.video_playback_button_speed_slo_mo, R.string.video_playback_display_speed_slo_mo, R.drawable.player_ic_speed_slo),
    X2(2.0F, R.string.video_playback_button_speed_2, R.string.video_playback_display_speed_2, R.drawable.player_ic_speed_2x),
    X3(3.0F, R.string.video_playback_button_speed_3, R.string.video_playback_display_speed_3, R.drawable.player_ic_speed_3x);

    public static final String playbackSpeedSeparatorText = "  ";

    public static final Companion Companion = new Companion();

    /**
     * The playback rate multiplier, ranging from 0.25 for slow motion up to 3.0.
     */
    private final float speed;

    private final int buttonTextId;

    private final int displayTextId;

    private final int iconResId;

    PlaybackSpeed(float speed, int buttonTextId, int displayTextId, int iconResId) {
        this.speed = speed;
        this.buttonTextId = buttonTextId;
        this.displayTextId = displayTextId;
        this.iconResId = iconResId;
    }

    public final float getSpeed() {
        return speed;
    }

    public final int getButtonTextId() {
        return buttonTextId;
    }

    public final int getDisplayTextId() {
        return displayTextId;
    }

    public static final class Companion {


    }

}
