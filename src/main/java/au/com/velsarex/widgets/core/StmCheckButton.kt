/*
 * Builds a focusable check button from an inflated layout. Its text view, icon, inner LinearLayout
 * and sub text are looked up by ID and kept in a binding. The textAttrs set from XML supplies the
 * gravity, a text resource, an icon resource and the sub text. Checking shows the icon, sets the
 * selected state and passes the text view with 500 or 300 to c_2.x, while clicks and the enabled
 * state are forwarded to the inner layout.
 */
package au.com.velsarex.widgets.core

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.viewbinding.ViewBindings
import app.resources.StringResources
import au.com.velsarex.ares.tv.R
import com.adobe.marketing.mobile.edge.identity.c_2
import ui.binding.StmCheckButtonBinding
import ui.util.SpanUtils

class StmCheckButton @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null
) : FrameLayout(ctx, attrs) {

    private val binding: StmCheckButtonBinding

    /**
     * The initial false is stored in the backing field without running the setter, so the icon's
     * starting visibility comes from the layout.
     */
    var isChecked: Boolean = false
        set(value) {
            // The backing field is set first because the lines below read isChecked back through the
            // getter.
            field = value
            icon.visibility = if (isChecked) View.VISIBLE else View.GONE
            isSelected = isChecked
            c_2.x(checkButton, if (isChecked) 500 else 300)
        }

    init {
        // Inflating into this attaches the children directly, which is why the lookups below
        // search this view.
        inflate(getContext(), R.layout.view_stm_icon_button, this)
        val checkButton =
            ViewBindings.findChildViewById<View>(this, R.id.check_button) as StmTextView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.check_button)}")
        val icon =
            ViewBindings.findChildViewById<View>(this, R.id.icon) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.icon)}")
        val layoutButton =
            ViewBindings.findChildViewById<View>(this, R.id.layout_button) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.layout_button)}")
        val subText =
            ViewBindings.findChildViewById<View>(this, R.id.sub_text) as StmTextView? ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.sub_text)}")

        binding = StmCheckButtonBinding(checkButton, icon, layoutButton, subText)

        clipChildren = false
        clipToPadding = false
        isFocusable = true
        // The frame takes focus itself only when no descendant takes it.
        descendantFocusability = FOCUS_AFTER_DESCENDANTS

        val padding = resources.getDimension(R.dimen.check_btn_padding).toInt()
        setPadding(padding, padding, padding, padding)

        val attributes = context.theme.obtainStyledAttributes(
            attrs, SpanUtils.textAttrs, 0, 0
        )

        // -1 marks an absent attribute, and the layout's own text is then kept.
        val textId = attributes.getResourceId(1, -1)
        if (textId != -1) {
            checkButton.text = StringResources.getStringByResId(context, textId)
        }

        checkButton.gravity = attributes.getInt(0, Gravity.CENTER)

        subText.text = attributes.getString(3)
        // getString gives null when the attribute is absent, TextView stores that as empty text,
        // and the sub text is then hidden.
        subText.visibility = if (subText.text.isNotEmpty()) View.VISIBLE else View.GONE

        val iconRes = attributes.getResourceId(2, -1)
        if (iconRes != -1) {
            icon.setImageResource(iconRes)
        }

        attributes.recycle()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        layoutButton.isEnabled = enabled
    }

    var text: CharSequence
        get() = checkButton.text
        set(value) {
            checkButton.text = value
        }

    fun setIcon(@DrawableRes resId: Int) {
        icon.setImageResource(resId)
    }

    /**
     * The frame's own listener is never set, so clicks register only on the inner layout.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        layoutButton.setOnClickListener(l)
    }

    fun setTextGravity(gravity: Int) {
        layoutButton.gravity = gravity
    }

    /**
     * These read binding, so they work only after init has assigned it.
     */
    private val checkButton: StmTextView get() = binding.checkButton
    private val icon: ImageView get() = binding.icon
    private val subText: StmTextView get() = binding.subText
    private val layoutButton: LinearLayout get() = binding.layoutButton
}
