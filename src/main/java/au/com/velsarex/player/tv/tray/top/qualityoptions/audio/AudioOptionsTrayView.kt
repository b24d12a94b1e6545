/*
 * Shows audio options in a Leanback grid split into two rows, with the column count derived from
 * the number of options. setAudioOptions resets every state to unselected. setSelectedAudioOption
 * swaps in new state objects so the mark moves to the chosen option. Key handling is passed to a
 * helper given the grid, the item count and the column count. The selection callback is a public
 * field.
 */
package au.com.velsarex.player.tv.tray.top.qualityoptions.audio

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.o_2
import androidx.leanback.widget.ItemBridgeAdapter
import au.com.velsarex.ares.tv.R
import app.audio.AudioOptionAdapter
import app.audio.AudioOptionState
import app.audio.AudioOptionsPresenter
import app.binding.MenuOptionsTrayBinding
import app.model.AudioOption
import kotlin.math.ceil

private const val NOT_FOUND = -1

class AudioOptionsTrayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs, 0) {

    val binding = MenuOptionsTrayBinding.inflate(LayoutInflater.from(context), this)
    private val adapter = AudioOptionAdapter(0)

    @JvmField
    var onAudioOptionSelected: (AudioOption) -> Unit = {}

    init {
        binding.header.text = context.getString(R.string.audio_controls)
        binding.optionsGrid.apply {
            this.adapter = ItemBridgeAdapter(this@AudioOptionsTrayView.adapter, AudioOptionsPresenter(this@AudioOptionsTrayView))
            setColumnWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Events are refused when no grid child has focus. Otherwise o_2.P decides first, and super
     * handles the event if it returns false. Its column argument is computed the same way as in
     * setAudioOptions, for example 3 for 5 options.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (binding.optionsGrid.focusedChild == null) {
            false
        } else {
            val handled: Boolean = o_2.P(
                binding.optionsGrid,
                event,
                adapter.size(),
                ceil(adapter.size().toDouble() / 2).toInt()
            ) || super.dispatchKeyEvent(event)
            handled
        }
    }

    fun setAudioOptions(audioOptions: List<AudioOption>) {
        adapter.setItems(audioOptions.map { audioOption -> AudioOptionState(audioOption, false) }, null)
        // Two rows: 5 options give ceil(2.5) = 3 columns, 4 options give 2, and an empty list
        // gives 0.
        val numColumns = ceil(audioOptions.size.toDouble() / 2).toInt()
        binding.optionsGrid.setNumColumns(numColumns)
    }

    /**
     * Unlike the captions tray, this takes a non-null option. The scan keeps the last selected
     * state with a different option and the last state equal to the argument. For example, with
     * [A, B selected, C], choosing A unmarks index 1 and marks index 0. An option not in the list
     * only clears the old mark.
     */
    fun setSelectedAudioOption(audioOption: AudioOption) {
        var previouslySelectedStateIndex = NOT_FOUND
        var newlySelectedStateIndex = NOT_FOUND
        repeat(adapter.size()) { index ->
            val audioState = adapter.get(index) as AudioOptionState
            if (audioState.isSelected && audioState.audioOption != audioOption) {
                previouslySelectedStateIndex = index
            } else if (audioState.audioOption == audioOption) {
                newlySelectedStateIndex = index
            }
        }
        if (previouslySelectedStateIndex != NOT_FOUND) {
            val previousState = adapter.get(previouslySelectedStateIndex) as AudioOptionState
            adapter.replace(
                previouslySelectedStateIndex,
                AudioOptionState(previousState.audioOption, false)
            )
        }
        if (newlySelectedStateIndex != NOT_FOUND) {
            val newState = adapter.get(newlySelectedStateIndex) as AudioOptionState
            adapter.replace(
                newlySelectedStateIndex,
                AudioOptionState(newState.audioOption, true)
            )
        }
    }

    fun setOnAudioOptionSelected(optionSelectedCallback: (AudioOption) -> Unit) {
        onAudioOptionSelected = optionSelectedCallback
    }
}
