package au.com.velsarex.player.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.exoplayer2.util.Util as Constants
import playerui.PlayerProvider
import java.util.Formatter
import java.util.Locale

class ExoPositionTextView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet?) : AppCompatTextView(ctx, attrs) {

    private val formatBuilderLazy = lazy { StringBuilder() }
    private val formatterLazy = lazy { Formatter(formatBuilderLazy.value, Locale.getDefault()) }
    var player: PlayerProvider? = null

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        var newText = text
        val wrapper = player?.getPlayer()
        if (wrapper != null) {
            // Only for a seekable window of a ready player is the incoming text replaced by the
            // time left, position minus duration (e.g. -0:30). Otherwise the text passes through
            // unchanged.
            if (wrapper.isCurrentWindowSeekable && player?.isReady() == true) {
                Constants.getStringForTime(
                    formatBuilderLazy.value,
                    formatterLazy.value,
                    wrapper.getCurrentPosition() - wrapper.getDuration()
                ).also { newText = it }
            }
        }
        super.setText(newText, type)
    }
}
