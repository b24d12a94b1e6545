/*
 * Colours the audio-settings selector with the brand colour while it has focus and with white_50
 * otherwise, loading both through the fragment's context.
 */
package tortazo

import android.view.View

import au.com.velsarex.ares.tv.R

import androidx.core.content.ContextCompat

internal class FocusHighlightListener(
    private val fragment: TortaZoFragment
) : View.OnFocusChangeListener {

    override fun onFocusChange(
        view: View,
        hasFocus: Boolean
    ) {
        // The view argument is ignored, so this always recolours the audio-settings selector,
        // whichever view the listener is attached to.
        with(fragment.binding.multiSelectorAudioSettings) {
            setBackgroundColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    if (hasFocus) R.color.brand else R.color.white_50
                )
            )
        }
    }
}
