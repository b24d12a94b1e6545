/*
 * Presenter that inflates the audio quality row layout and wraps it in an AudioOptionViewHolder.
 * Each holder gets the selection callback, which ignores every choice when none is supplied.
 */
package app.audio

import presenters.BasePresenter
import presenters.BaseViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import app.model.AudioOption
import au.com.velsarex.ares.tv.R
import app.binding.UpNextBinding

class AudioOptionDelegate(private val audioOptionSelected: (AudioOption) -> Unit = NoOpAudioOptionListener) :
    BasePresenter() {

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        // The layout is inflated with attachToRoot false, because the list parent attaches the row
        // itself.
        val bindings = UpNextBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_audio_quality, parent, false)
        )

        return AudioOptionViewHolder(bindings, audioOptionSelected)
    }
}
