package au.com.velsarex.common.carousel.tv.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.o_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.widgets.core.FSEditText
import databinding.SearchBarBarrelNavLayoutBinding
import app.ui2.StringResources

/**
 * Represents the layout of search view
 */
class SearchEntryBarrelLayout
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) :
    ConstraintLayout(context, attrs, DEFAULT_VALUE) {

        private val binding: SearchBarBarrelNavLayoutBinding

        init {
            val inflater = LayoutInflater.from(context)
            // The inflated view is added by hand after inflating with attachToRoot false, so it
            // becomes a child of this layout rather than being returned as the root.
            val view = inflater.inflate(R.layout.search_entry_barrel_item, this, false)
            addView(view)
            // Binding fails fast with the resource name of the missing ID instead of leaving a
            // null binding.
            val rootView = o_2.G(view, R.id.search_bar_barrel_nav_layout)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.search_bar_barrel_nav_layout)}")
            this.binding = SearchBarBarrelNavLayoutBinding.bind(rootView)
        }

        companion object {
            private const val DEFAULT_VALUE = 0
        }

    // Restores the header and description texts and hides any error message shown earlier.
    fun setDefaultTexts() {
        with(binding) {
            searchErrorMessage.isGone = true
            headerText.text = StringResources.getString(R.string.search_page_header_text)
            descriptionText.text = StringResources.getString(R.string.search_page_description_text)
        }
    }

    val searchEditText: FSEditText
        get() = binding.searchEditText
}
