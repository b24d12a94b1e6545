/*
 * Hosts the video and audio option trays from one inflated layout. It offers each key event to the
 * video tray first, then to the audio tray, and only then to normal frame dispatch.
 */
package au.com.velsarex.player.tv.tray.top.qualityoptions

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.FrameLayout
import au.com.velsarex.ares.tv.R
import au.com.velsarex.player.tv.tray.top.qualityoptions.audio.AudioOptionsTrayView
import au.com.velsarex.player.tv.tray.top.qualityoptions.video.VideoOptionsTrayView
import app.binding.QualityOptionsBinding

/**
 * Quality options view, containing [AudioOptionsTrayView] and [VideoOptionsTrayView].
 */
class QualityOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs, 0) {
    var binding: QualityOptionsBinding

    init {
        // The layout is inflated without attaching and then added by hand, and the binding is
        // built from that root.
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.view_quality_option, this, false)

        addView(rootView)
        binding = QualityOptionsBinding.bind(rootView)
    }

    /**
     * The audio tray returns false when its grid holds no focus, so events fall through to the
     * next handler.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return binding.videoTray.dispatchKeyEvent(event)
                || binding.audioTray.dispatchKeyEvent(event)
                || super.dispatchKeyEvent(event)
    }
}
