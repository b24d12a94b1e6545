/*
 * Binds one audio option row and keeps its look in step with selection and focus. bind sets the
 * icon and title, sends clicks to the selection callback and applies the unfocused style. It then
 * installs a focus listener that calls updateStyle again whenever focus changes, and updateStyle
 * turns the two flags into font weight and icon tint.
 */
package app.audio

import presenters.BaseViewHolder
import android.content.Context
import android.view.View
import app.model.AudioOption
import au.com.velsarex.ares.tv.R
import com.adobe.marketing.mobile.edge.identity.c_2
import app.binding.UpNextBinding

class AudioOptionViewHolder(
        private val binding: UpNextBinding,
        private val audioOptionSelected: (AudioOption) -> Unit
) : BaseViewHolder(binding.root) {

    override fun bind(model: Any) {
        // The model must be an AudioOptionState; any other type makes this cast throw
        // ClassCastException.
        with(model as AudioOptionState) {
            val audioOption = model.audioOption
            val isSelected = model.isSelected

            with(binding) {
                titleText.isSelected = isSelected
                buttonIcon.visibility = if (isSelected) View.VISIBLE else View.GONE

                // Only STANDARD gets the stereo icon; every other option, including both Dolby
                // ones, shows the Dolby icon.
                when (audioOption) {
                    AudioOption.STANDARD -> {
                        playIcon.setImageResource(R.drawable.ic_stereo)
                    }

                    else -> {
                        playIcon.setImageResource(R.drawable.ic_dolby)
                    }
                }

                // Options without a case here get an empty title.
                titleText.text = when (audioOption) {
                    AudioOption.STANDARD -> getContext().getString(R.string.standard)
                    AudioOption.DOLBY_DIGITAL -> getContext().getString(R.string.dolby_digital)
                    AudioOption.DOLBY_DIGITAL_PLUS -> getContext().getString(R.string.dolby_digital_plus)
                    else -> ""
                }

                // Each bind replaces the previous click listener, so a recycled row reports its
                // current option.
                countDownContainer.setOnClickListener { audioOptionSelected(audioOption) }

                // The row is first styled as unfocused; the focus listener restyles it once the
                // row actually takes focus.
                updateStyle(getContext(), isSelected, false)
                countDownContainer.onFocusChangeListener =
                        AudioOptionFocusListener(this@AudioOptionViewHolder, isSelected)
            }
        }
    }

    fun onAudioOptionSelected(audioOption: AudioOption) = audioOptionSelected(audioOption)

    fun updateStyle(context: Context, isSelected: Boolean, isFocused: Boolean) {
        // Focused or selected rows get font weight 600, plain rows 300.
        val fontWeight = if (isFocused || isSelected) 600 else 300

        with(binding) {
            // Title Text.
            with(titleText) {
                c_2.g(this, context, isSelected, isFocused)
                c_2.h(this, context, isSelected, isFocused)
                c_2.x(this, fontWeight)
            }

            // Button Icon.
            with(playIcon) {
                c_2.g(this, context, isSelected, isFocused)

                // Focus outranks selection, so a focused row that is not selected still gets
                // focused_button_icon_bg.
                val colour = when {
                    isFocused -> context.getColor(R.color.focused_button_icon_bg)
                    isSelected -> context.getColor(R.color.selected_button_icon_bg)
                    else -> context.getColor(R.color.normal_button_icon_bg)
                }

                // mutate gives this view its own drawable state, so the tint does not spread to
                // other views sharing the same resource.
                drawable.mutate().setTint(colour)
            }

            // Small button container.
            with(containerSmallButton) {
                c_2.g(this, context, isSelected, isFocused)
            }
        }
    }
}
