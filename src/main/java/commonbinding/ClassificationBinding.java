/*
 * Holds the two classification text views together with the view they were found under. inflate
 * merges the layout's views straight into parent and binds parent, so getRoot returns the host
 * view, not a view of this layout. Inflating twice into one parent adds two sets of labels.
 */
package commonbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Binding for layout/view_classification_text.xml, written by hand in the form of a generated view binding.
 */
public final class ClassificationBinding {

    /**
     * The host the labels were merged into, or whatever view bind was handed.
     */
    public final View rootView;
    public final FSTextView classificationText;
    public final FSTextView subClassificationsText;

    public ClassificationBinding(View rootView, FSTextView classificationText, FSTextView subClassificationsText) {
        this.rootView = rootView;
        this.classificationText = classificationText;
        this.subClassificationsText = subClassificationsText;
    }

    public View getRoot() {
        return rootView;
    }

    /** Inflates the merge layout into parent, then binds its views. */
    public static ClassificationBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent must not be null, since a merge layout can only be inflated attached to a root.
        inflater.inflate(R.layout.view_classification_text, parent);
        // Binding parent works because a merge layout adds no wrapper view of its own.
        return bind(parent);
    }

    public static ClassificationBinding bind(View rootView) {
        FSTextView classificationText = ViewBindings.requireView(rootView, R.id.classification_text);
        FSTextView subClassificationsText = ViewBindings.requireView(rootView, R.id.sub_classifications_text);
        return new ClassificationBinding(rootView, classificationText, subClassificationsText);
    }
}
