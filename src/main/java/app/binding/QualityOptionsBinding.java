/*
 * Binds an already inflated quality options view by finding its audio tray, video tray and divider
 * children and wrapping them in one object.
 */
package app.binding;

import android.view.View;

import au.com.velsarex.player.tv.tray.top.qualityoptions.audio.AudioOptionsTrayView;
import au.com.velsarex.player.tv.tray.top.qualityoptions.video.VideoOptionsTrayView;

import au.com.velsarex.ares.tv.R;

public final class QualityOptionsBinding {

    public final AudioOptionsTrayView audioTray;
    public final VideoOptionsTrayView videoTray;
    public final View divider;

    public QualityOptionsBinding(AudioOptionsTrayView audioTray, VideoOptionsTrayView videoTray, View divider) {
        this.audioTray = audioTray;
        this.videoTray = videoTray;
        this.divider = divider;
    }

    /**
     * Each child is looked up by resource ID under rootView. Only the three children are kept;
     * rootView itself is not stored in the binding.
     */
    public static QualityOptionsBinding bind(View rootView) {
        AudioOptionsTrayView audioTray = ViewBindings.requireView(rootView, R.id.audio_tray);
        VideoOptionsTrayView videoTray = ViewBindings.requireView(rootView, R.id.video_tray);
        View divider = ViewBindings.requireView(rootView, R.id.divider);
        return new QualityOptionsBinding(audioTray, videoTray, divider);
    }

}
