/*
 * Compound view that inflates the player's top-bar layout into itself and exposes its back button,
 * title text and settings button. The static updateControls works on an instance that already
 * exists. In landscape it puts the audio-settings icon at the start edge with a text label, and
 * otherwise at the end edge with no label. It then passes the title to c_2.z with the title view
 * and hides the back, cast, divider and audio-settings views.
 */
package au.com.velsarex.player.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import au.com.velsarex.ares.tv.R
import au.com.velsarex.widgets.core.StmButton
import com.adobe.marketing.mobile.edge.identity.c_2
import app.ui.UiUtils
import playerbinding.PlayerTopControlsBinding

class PlayerTopControls @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    /**
     * Inflating with attachToParent true makes the layout's views children of this
     * ConstraintLayout during construction, so the lazy getters below can read them at any time.
     */
    val binding = PlayerTopControlsBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    val backButton: BackButton by lazy {
        binding.exoBackBtn
    }

    val titleTextView: TextView by lazy {
        binding.videoTitleTextView
    }

    val settingsButton: StmButton by lazy {
        binding.exoAudioSettings
    }

    companion object {
        @JvmStatic
        fun updateControls(controls: PlayerTopControls, title: String?) {
            controls.binding.exoAudioSettings.apply {
                val isLandscape = UiUtils.isLandscape(context)
                // Only the landscape branch replaces this initial value, so in portrait the button
                // shows its end-edge icon with no label.
                var contentDescription = ""
                if (isLandscape) {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic220_audio_settings,
                        0,
                        0,
                        0
                    )
                    contentDescription = context.getString(R.string.cd_audio_settings)
                } else {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic220_audio_settings,
                        0
                    )
                }
                text = contentDescription
            }
            with(controls.binding) {
                c_2.z(videoTitleTextView, title)
                // These lines run after the drawable setup above, so the audio-settings button
                // ends up hidden whichever orientation branch ran.
                exoBackBtn.visibility = View.GONE
                exoCastButton.visibility = View.GONE
                exoCastSettingsDivider.visibility = View.GONE
                exoAudioSettings.visibility = View.GONE
            }
        }
    }
}
