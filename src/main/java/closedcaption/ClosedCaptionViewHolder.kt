/*
 * Inflates and binds one closed caption option row. inflate looks up the required child views and
 * fails fast if either is absent. bind then sets the row's selected look, label and listeners from
 * a ClosedCaptionState. The click and focus listeners are replaced on every bind, so a recycled
 * row always reports and styles the option it currently shows.
 */
package closedcaption

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.model.CloseCaptionOption
import au.com.velsarex.ares.tv.R
import au.com.velsarex.widgets.core.StmTextView
import com.adobe.marketing.mobile.edge.identity.c_2
import presenters.BaseViewHolder
import profiles.ViewBinding

/**
 * A view holder associated with each individual cell (our options) in the UI
 */
class ClosedCaptionViewHolder(
    val binding: ViewBinding,
    val ccOptionSelected: (CloseCaptionOption) -> Unit
) : BaseViewHolder(binding.root) {

    companion object {
        fun inflate(
            parent: ViewGroup,
            ccOptionSelected: (CloseCaptionOption) -> Unit
        ): ClosedCaptionViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_closed_caption,
                parent,
                false
            )

            // Bind the inflated layout, failing when a required child view is missing
            var missingId = R.id.button_icon
            // missingId starts as the icon ID and moves to the text view ID once the icon is
            // found, so the exception names whichever lookup failed.
            val buttonIcon = view.findViewById<ImageView?>(R.id.button_icon)
            if (buttonIcon != null) {
                missingId = R.id.button_large
                val buttonLarge = view.findViewById<StmTextView?>(R.id.button_large)
                if (buttonLarge != null) {
                    // The layout root must be a ConstraintLayout; any other root type throws
                    // ClassCastException here.
                    val layout = view as ConstraintLayout
                    return ClosedCaptionViewHolder(
                        ViewBinding(layout, buttonIcon, buttonLarge, layout),
                        ccOptionSelected
                    )
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    override fun bind(item: Any) {
        // Items of any other type throw ClassCastException.
        val model = item as ClosedCaptionState
        val isSelected = model.selected

        binding.buttonLarge.isSelected = isSelected

        binding.buttonIcon.visibility = if (isSelected) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Options other than OFF and ENGLISH get an empty label.
        binding.buttonLarge.text = when (model.closedCaptionOption) {
            CloseCaptionOption.OFF -> getContext().getString(R.string.cc_off)
            CloseCaptionOption.ENGLISH -> getContext().getString(R.string.cc_english)
            else -> ""
        }

        binding
            .container
            .setOnClickListener(OptionClickListener(this, model))
        // The listener captures isSelected at bind time, so a change in selection only reaches the
        // focus styling after another bind.
        binding
            .container
            .setOnFocusChangeListener(OptionFocusListener(isSelected, this))

        // Applies the unfocused styling. The font weights match OptionFocusListener when focus is
        // lost: 600 if selected, 300 otherwise.
        val fontWeight = if (isSelected) 600 else 300
        binding.buttonLarge.run {
            // These calls pass focus as false, because a freshly bound row is styled as unfocused
            // until the focus listener fires.
            c_2.g(this, context, isSelected, false)
            c_2.h(this, context, isSelected, false)
            c_2.x(this, fontWeight)
        }
    }
}
