/*
 * Holds the small label, the large label and the icon of a check button whose layout merges into
 * its host. inflate attaches the views to parent and then binds parent, so getRoot returns the
 * host rather than a view of this layout. Calling inflate twice on one parent adds a second copy
 * of the views.
 */
package corebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Binding for layout/view_stm_double_check_button.xml, written by hand in the form of a generated view binding.
 */
public final class ViewStmDoubleCheckButtonBinding {

    /**
     * The host the layout merged into, or whatever view bind was handed.
     */
    public final View rootView;
    public final FSTextView buttonSmall;
    public final FSTextView buttonLarge;
    public final ImageView buttonIcon;

    public ViewStmDoubleCheckButtonBinding(View rootView, FSTextView buttonSmall, FSTextView buttonLarge, ImageView buttonIcon) {
        this.rootView = rootView;
        this.buttonSmall = buttonSmall;
        this.buttonLarge = buttonLarge;
        this.buttonIcon = buttonIcon;
    }

    public View getRoot() {
        return rootView;
    }

    /** Inflates the merge layout into parent, then binds its views. */
    public static ViewStmDoubleCheckButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The two-argument inflate attaches to parent, as a merge layout requires, so parent must
        // not be null.
        inflater.inflate(R.layout.view_stm_double_check_button, parent);
        return bind(parent);
    }

    public static ViewStmDoubleCheckButtonBinding bind(View rootView) {
        FSTextView buttonSmall = ViewBindings.requireView(rootView, R.id.button_small);
        FSTextView buttonLarge = ViewBindings.requireView(rootView, R.id.button_large);
        ImageView buttonIcon = ViewBindings.requireView(rootView, R.id.button_icon);
        return new ViewStmDoubleCheckButtonBinding(rootView, buttonSmall, buttonLarge, buttonIcon);
    }
}
