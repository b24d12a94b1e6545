/*
 * Shows the closed-caption options in a single-column grid and uses the same identity-based
 * selection scheme as the audio tray. It adds an empty state: when no options exist, the header
 * and grid are hidden and a two-part styled message is shown in their place. The list must be set
 * before a selection, because setting the list resets every entry to unselected.
 */
package au.com.velsarex.feature.player.tv.tray.top.closedcaptions

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.leanback.widget.v_2
import au.com.velsarex.ares.tv.R
import h3.SpanTextHelper
import h3.StringResolver
import i4.ClosedCaptionOption
import t4.ClosedCaptionClickListener
import t4.ClosedCaptionsAdapterState
import t4.ClosedCaptionsState
import t4.TrayBindingInitializer

class ClosedCaptionsTrayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Created lazily but first read in init, so the binding exists once construction finishes.
     */
    private val binding by lazy(TrayBindingInitializer(context, this))

    val captionsAdapter = ClosedCaptionsAdapterState()

    var optionSelectedCallback: (ClosedCaptionOption) -> Unit = { }

    init {
        with(binding) {
            headerContentMenuOptionsTray.text = context.getString(R.string.tray_item_closed_captions)
            options.adapter =
                v_2(captionsAdapter, ClosedCaptionClickListener(this@ClosedCaptionsTrayView))
            // One option per row.
            options.setNumColumns(1)
            options.setColumnWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setClosedCaptionsOptions(ccOptions: List<ClosedCaptionOption>) {
        // An empty list hides the options of an earlier call behind the message; a list with
        // options hides the message and shows the header again.
        if (ccOptions.isEmpty()) {
            // Both texts come from StringResolver with a resource id and a second string argument;
            // only the resolved results are used below.
            val noCaptionsForStreamString =
                StringResolver.resolve(
                    R.string.cc_no_captions_for_stream,
                    "App.app.getString(R.stri\u2026c_no_captions_for_stream)"
                )
            val trayText = StringResolver.resolve(
                R.string.cc_settings_header_text,
                "App.app.getString(R.stri\u2026.cc_settings_header_text)"
            )
            with(binding) {
                val spannableBuilder = SpannableStringBuilder()
                // The header text is appended in the highlighted style.
                SpanTextHelper.appendStyled(
                    spannableBuilder,
                    context,
                    trayText,
                    R.style.Span_HighLightedTextCaptionsNoContent
                )
                // addSpacer returns the builder that the rest of the message is appended to. Both
                // the message and the final text therefore come from spacedBuilder, not
                // spannableBuilder.
                val spacedBuilder = SpanTextHelper.addSpacer(spannableBuilder, 1)
                SpanTextHelper.appendStyled(
                    spacedBuilder,
                    context,
                    noCaptionsForStreamString,
                    R.style.Span_NormalTextCaptionsNoContent
                )
                // The message view only becomes visible on this path; the else branch hides it
                // again.
                noContentText.run {
                    visibility = View.VISIBLE
                    text = spacedBuilder
                }

                // The header and options are hidden so only the no-captions message shows.
                headerContentMenuOptionsTray.visibility = View.GONE
                options.visibility = View.GONE
            }
        } else {
            with(binding) {
                noContentText.visibility = View.GONE
                headerContentMenuOptionsTray.visibility = View.VISIBLE
                options.visibility = View.VISIBLE
            }
            // Only the non-empty path resets the adapter. After an empty list, the previous
            // entries stay in the hidden adapter until options arrive again.
            captionsAdapter.resetAdapter(ccOptions.map { ClosedCaptionsState(it, false) })
        }
    }

    fun setOnCCOptionSelected(callback: (ClosedCaptionOption) -> Unit) {
        optionSelectedCallback = callback
    }

    /**
     * A null option returns without changing anything, so the previous selection stays marked.
     */
    fun setSelectedClosedCaptionsOption(option: ClosedCaptionOption?) {
        option?.let {
            var oldSelectedCCOptionPosition = -1
            var newSelectedCCOptionPosition = -1

            // Locate the currently selected item and the item for the new option
            for (i in 0 until captionsAdapter.itemCount()) {
                val item = captionsAdapter.getItem(i) as ClosedCaptionsState
                // An entry that is already selected and is the requested option falls through to
                // the else branch and stays selected.
                if (item.selected && item.option !== it) {
                    oldSelectedCCOptionPosition = i
                } else if (item.option === it) {
                    newSelectedCCOptionPosition = i
                }
            }

            if (oldSelectedCCOptionPosition != -1) {
                // This local option is the adapter entry, which shadows the name of the method
                // parameter.
                val option =
                    captionsAdapter.getItem(oldSelectedCCOptionPosition) as ClosedCaptionsState
                captionsAdapter.setItem(
                    oldSelectedCCOptionPosition,
                    option.copy(selected = false)
                )
            }

            if (newSelectedCCOptionPosition != -1) {
                val option =
                    captionsAdapter.getItem(newSelectedCCOptionPosition) as ClosedCaptionsState
                captionsAdapter.setItem(newSelectedCCOptionPosition, option.copy(selected = true))
            }
        }
    }
}
