/*
 * Binds the help and support layout, whose only referenced child is a RecyclerView inside a
 * LinearLayout root. inflate creates the view tree and bind looks up that single child by id. The
 * binding therefore holds exactly two references: the root and the list.
 */
package au.com.velsarex.ares.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/fragment_help_and_support.xml, written by hand in the form of a generated view binding.
 */
public final class FragmentHelpAndSupportBinding {

    public final LinearLayout rootView;
    /**
     * No adapter or layout manager is set here; the binding only exposes the RecyclerView for its
     * owner to configure.
     */
    public final RecyclerView faqQuestionsRecyclerView;

    public FragmentHelpAndSupportBinding(LinearLayout rootView, RecyclerView faqQuestionsRecyclerView) {
        this.rootView = rootView;
        this.faqQuestionsRecyclerView = faqQuestionsRecyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentHelpAndSupportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentHelpAndSupportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since the root is added through
        // parent.addView after inflating.
        View root = inflater.inflate(R.layout.fragment_help_and_support, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHelpAndSupportBinding bind(View rootView) {
        RecyclerView faqQuestionsRecyclerView = ViewBindings.requireView(rootView, R.id.faq_questions_recycler_view);
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new FragmentHelpAndSupportBinding((LinearLayout) rootView, faqQuestionsRecyclerView);
    }
}
