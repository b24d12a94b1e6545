/*
 * Binds the my account layout, exposing its LinearLayout root and a single FSTextView description.
 * Both inflate overloads end in bind. bind finds the description by R.id.my_account_description
 * and stores it with the root in final fields.
 */
package au.com.velsarex.ares.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Binding for layout/fragment_my_account.xml, written by hand in the form of a generated view binding.
 */
public final class FragmentMyAccountBinding {

    public final LinearLayout rootView;
    public final FSTextView myAccountDescription;

    public FragmentMyAccountBinding(LinearLayout rootView, FSTextView myAccountDescription) {
        this.rootView = rootView;
        this.myAccountDescription = myAccountDescription;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMyAccountBinding inflate(LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root is created detached and must be
        // added to a container by the caller.
        return inflate(inflater, null, false);
    }

    public static FragmentMyAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_my_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMyAccountBinding bind(View rootView) {
        FSTextView myAccountDescription = ViewBindings.requireView(rootView, R.id.my_account_description);
        // Casting rootView to LinearLayout throws ClassCastException if the layout root has
        // another type.
        return new FragmentMyAccountBinding((LinearLayout) rootView, myAccountDescription);
    }
}
