/*
 * Wraps the button layout's LinearLayout root together with its icon and label views; inflate
 * creates the tree, and bind finds the two children by id before building the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/view_enter_multi_button.xml, written by hand in the form of a generated view binding.
 */
public final class EnterMultiButtonBinding {

    /**
     * The root view, which getRoot returns; it is not looked up by id.
     */
    public final LinearLayout container;
    public final ImageView enterMultiButtonIcon;
    public final TextView enterMultiButtonText;

    public EnterMultiButtonBinding(LinearLayout container, ImageView enterMultiButtonIcon, TextView enterMultiButtonText) {
        this.container = container;
        this.enterMultiButtonIcon = enterMultiButtonIcon;
        this.enterMultiButtonText = enterMultiButtonText;
    }

    public LinearLayout getRoot() {
        return container;
    }

    /**
     * This class has no one-argument overload. parent may be null only when attachToParent is
     * false, because addView is then called on it.
     */
    public static EnterMultiButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_enter_multi_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EnterMultiButtonBinding bind(View rootView) {
        ImageView enterMultiButtonIcon = ViewBindings.requireView(rootView, R.id.enter_multi_button_icon);
        TextView enterMultiButtonText = ViewBindings.requireView(rootView, R.id.enter_multi_button_text);
        // Both children must exist and the root must be a LinearLayout, or this throws.
        return new EnterMultiButtonBinding((LinearLayout) rootView, enterMultiButtonIcon, enterMultiButtonText);
    }
}
