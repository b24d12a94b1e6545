/*
 * Shows the audio options in a three-column grid and keeps track of which option is marked
 * selected. setAudioOptions rebuilds the adapter state with nothing selected.
 * setSelectedAudioOption then moves the selected flag to the entry holding the given instance.
 * optionSelectedCallback is a no-op until setOnAudioOptionSelected replaces it.
 */
package au.com.velsarex.feature.player.tv.tray.top.audiooptions

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.leanback.widget.v_2
import au.com.velsarex.ares.tv.R
import i4.AudioOption
import s4.AudioOptionClickListener
import s4.AudioOptionState
import s4.AudioOptionsAdapterState
import s4.TrayBindingInitializer

class AudioOptionsTrayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(
    context,
    attrs
) {
    /**
     * Built lazily from TrayBindingInitializer, but the init block reads it, so it is created
     * while the view is being constructed.
     */
    private val binding by lazy(TrayBindingInitializer(context, this))

    val optionsAdapter = AudioOptionsAdapterState()

    var optionSelectedCallback: (AudioOption) -> Unit = { }

    init {
        with(binding) {
            headerContentMenuOptionsTray.text = context.getString(R.string.audio_options)
            // The click listener is constructed with a reference to this view.
            options.adapter = v_2(optionsAdapter, AudioOptionClickListener(this@AudioOptionsTrayView))
            options.setNumColumns(3)
            options.setColumnWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setAudioOptions(audioOptions: List<AudioOption>) {
        // Each call replaces the whole list and clears any selection, so a current option must be
        // marked again with setSelectedAudioOption afterwards.
        optionsAdapter.resetAdapter(audioOptions.map { AudioOptionState(it, false) })
    }

    fun setOnAudioOptionSelected(callback: (AudioOption) -> Unit) {
        optionSelectedCallback = callback
    }

    /**
     * Options are matched by reference (===), so an equal but distinct AudioOption is not found.
     * In that case the old selection is still cleared and no entry is left selected.
     */
    fun setSelectedAudioOption(audioOption: AudioOption) {
        var oldSelectedAudioOptionPosition = -1
        var newSelectedAudioOptionPosition = -1

        // Locate the currently selected item and the item for the new option
        for (i in 0 until optionsAdapter.itemCount()) {
            val item = optionsAdapter.getItem(i) as AudioOptionState
            // A selected entry that is the requested option falls through to the else branch, so
            // it is not cleared.
            if (item.selected && item.option !== audioOption) {
                oldSelectedAudioOptionPosition = i
            } else if (item.option === audioOption) {
                newSelectedAudioOptionPosition = i
            }
        }

        // Minus one means no such entry was found.
        if (oldSelectedAudioOptionPosition != -1) {
            val option = optionsAdapter.getItem(oldSelectedAudioOptionPosition) as AudioOptionState
            optionsAdapter.setItem(oldSelectedAudioOptionPosition, option.copy(selected = false))
        }

        if (newSelectedAudioOptionPosition != -1) {
            val option = optionsAdapter.getItem(newSelectedAudioOptionPosition) as AudioOptionState
            optionsAdapter.setItem(newSelectedAudioOptionPosition, option.copy(selected = true))
        }
    }
}
