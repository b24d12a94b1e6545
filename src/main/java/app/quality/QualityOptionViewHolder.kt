/*
 * Binds one VideoOptionState to a quality row and keeps its look in step with selection and focus.
 * bind sets selection, enabled state, icon and labels, styles the row as unfocused, then attaches
 * a click listener that reports the quality and a focus listener that reruns applyStyle on each
 * focus change.
 */
package app.quality

import android.content.Context
import android.view.View
import app.model.QualityOption
import presenters.BaseViewHolder
import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.databinding.ItemVideoQualityBinding
import com.adobe.marketing.mobile.edge.identity.c_2

class QualityOptionViewHolder(
    private val binding: ItemVideoQualityBinding,
    val onQualitySelected: (quality: QualityOption) -> Unit
) : BaseViewHolder(binding.root) {

    override fun bind(item: Any) {
        // Items must be VideoOptionState; anything else throws ClassCastException.
        val model = item as VideoOptionState
        val context = view.context

        binding.buttonLarge.isSelected = model.isSelected
        // A quality that can't be chosen takes no click.
        binding.container.isEnabled = model.isEnabled
        // The icon takes no space unless the option is selected.
        binding.buttonIcon.visibility = if (model.isSelected) View.VISIBLE else View.GONE
        binding.buttonSmall.text = context.getString(R.string.auto)
        binding.buttonLarge.text = when (model.quality) {
            QualityOption.SD -> context.getString(R.string.sd_description)
            QualityOption.HD -> context.getString(R.string.hd_description)
            QualityOption.UHD -> context.getString(R.string.uhd_description)
            else -> ""
        }
        applyStyle(context, model.isSelected, false)

        // Set again on every bind, so a reused holder reports only its current item's quality.
        binding.container.setOnClickListener(
            QualityOptionClickListener(this, model)
        )
        binding.container.setOnFocusChangeListener(
            QualityOptionFocusListener(this, context, model.isSelected)
        )
    }

    fun applyStyle(context: Context, isSelected: Boolean, isFocused: Boolean) {
        c_2.g(binding.buttonLarge, context, isSelected, isFocused)
        c_2.h(binding.buttonLarge, context, isSelected, isFocused)
        // 300 only when neither focused nor selected; either state gives 600.
        c_2.x(binding.buttonLarge, if (!isFocused && !isSelected) 300 else 600)

        c_2.g(binding.buttonSmall, context, isSelected, isFocused)
        c_2.h(binding.buttonSmall, context, isSelected, isFocused)
    }

}
