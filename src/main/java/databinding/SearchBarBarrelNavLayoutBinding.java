/*
 * Binds the search bar layout used inside a barrel item: a LinearLayout root with a header text, a
 * description text, an error message text and an edit text. inflate builds the layout and hands
 * its root to bind. bind may also be given the root of an included copy, and in both cases it
 * finds the four children by id and casts the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.common.widgets.core.FSEditText;
import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Binding for layout/search_bar_barrel_nav_layout.xml (included in search_entry_barrel_item.xml), written by hand in the form of a generated view binding.
 */
public final class SearchBarBarrelNavLayoutBinding {

    public final LinearLayout rootView;
    /**
     * Field names differ from their ids: headerText comes from search_header and descriptionText
     * from search_description, so renaming an id means changing bind, not the field.
     */
    public final FSTextView headerText;
    public final FSTextView descriptionText;
    public final FSTextView searchErrorMessage;
    public final FSEditText searchEditText;

    public SearchBarBarrelNavLayoutBinding(LinearLayout rootView, FSTextView headerText, FSTextView descriptionText, FSTextView searchErrorMessage, FSEditText searchEditText) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.descriptionText = descriptionText;
        this.searchErrorMessage = searchErrorMessage;
        this.searchEditText = searchEditText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SearchBarBarrelNavLayoutBinding inflate(LayoutInflater inflater) {
        // Null parent and no attach, so the search bar is returned detached for the caller to
        // place.
        return inflate(inflater, null, false);
    }

    public static SearchBarBarrelNavLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own LinearLayout root instead of
        // the parent, which is what the cast in bind expects.
        View root = inflater.inflate(R.layout.search_bar_barrel_nav_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchBarBarrelNavLayoutBinding bind(View rootView) {
        FSTextView headerText = ViewBindings.requireView(rootView, R.id.search_header);
        FSTextView descriptionText = ViewBindings.requireView(rootView, R.id.search_description);
        FSTextView searchErrorMessage = ViewBindings.requireView(rootView, R.id.search_error_message);
        FSEditText searchEditText = ViewBindings.requireView(rootView, R.id.search_edit_text);
        // A root that is not a LinearLayout fails this cast with a ClassCastException, after all
        // four lookups have run.
        return new SearchBarBarrelNavLayoutBinding((LinearLayout) rootView, headerText, descriptionText, searchErrorMessage, searchEditText);
    }
}
