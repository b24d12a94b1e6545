/*
 * Builds a search panel by inflating its layout into itself, binding the nested search bar, and
 * exposing the bar's text field. reset hides the error text and restores the default header and
 * description. setupSearchEditTextCallbacks routes the field's text, focus and IME events to the
 * caller's handlers.
 */
package au.com.velsarex.common.carousel.tv.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.widgets.core.FSEditText
import databinding.SearchBarBarrelNavLayoutBinding
import app.resources.StringResources
import android.view.View
import android.widget.EditText
import androidx.viewbinding.ViewBindings

/**
 * Represents the layout of search view
 */
class SearchEntryBarrelLayout
    /**
     * DEFAULT_VALUE is passed as ConstraintLayout's third argument, the default style attribute,
     * so 0 means no theme attribute supplies default styling.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) :
    ConstraintLayout(context, attrs, DEFAULT_VALUE) {

        val binding: SearchBarBarrelNavLayoutBinding

        init {
            val inflater = LayoutInflater.from(context)
            // Inflated with attachToRoot false and then added by hand, so view is the inflated
            // root itself rather than this layout.
            val view = inflater.inflate(R.layout.search_entry_barrel_item, this, false)
            addView(view)
            // Binding goes through the nested child with this ID, not the inflated root. If the
            // layout lacks that child, construction fails with a NullPointerException naming the
            // ID.
            val rootView = ViewBindings.findChildViewById<View>(view, R.id.search_bar_barrel_nav_layout)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.search_bar_barrel_nav_layout)}")
            this.binding = SearchBarBarrelNavLayoutBinding.bind(rootView)
        }

        companion object {
            private const val DEFAULT_VALUE = 0
        }

    // Reloads header and description from string resources, which undoes any text set on them
    // since.
    fun reset() {
        with(binding) {
            searchErrorMessage.isGone = true
            headerText.text = StringResources.getStringByResId(context, R.string.search_page_header_text)
            descriptionText.text = StringResources.getStringByResId(context, R.string.search_page_description_text)
        }
    }

    val searchEditText: FSEditText
        get() = binding.searchEditText

    /**
     * Wires the search field: [textChangedListener] runs on the field after each text change,
     * [onFocusChanged] on each focus change, and [onEditorAction] on each IME action, returning
     * whether it was handled.
     */
    fun setupSearchEditTextCallbacks(
        textChangedListener: EditText.() -> Unit,
        onFocusChanged: (Boolean) -> Unit,
        onEditorAction: (Int) -> Boolean
    ) {
        with(searchEditText) {
            // Each call adds another TextWatcher, while the focus and editor listeners below
            // replace earlier ones. Calling this twice therefore runs textChangedListener twice
            // per change.
            addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: android.text.Editable?) = textChangedListener()
            })
            setOnFocusChangeListener { _, hasFocus -> onFocusChanged(hasFocus) }
            setOnEditorActionListener { _, actionId, _ -> onEditorAction(actionId) }
        }
    }
}
