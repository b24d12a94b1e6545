/*
 * Binds the help-and-support FAQ layout: a LinearLayout root with a question text and an answer
 * text. inflate creates the view tree and delegates to bind, which looks up both texts by id and
 * wraps them with the root in a new binding. Each inflate call builds a separate view tree and a
 * separate binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Binding for layout/fragment_help_and_support_faq.xml, written by hand in the form of a generated view binding.
 */
public final class HelpSupportFaqBinding {

    public final LinearLayout rootView;
    public final FSTextView helpSupportFaqQuestion;
    public final FSTextView helpSupportFaqAnswer;

    public HelpSupportFaqBinding(LinearLayout rootView, FSTextView helpSupportFaqQuestion, FSTextView helpSupportFaqAnswer) {
        this.rootView = rootView;
        this.helpSupportFaqQuestion = helpSupportFaqQuestion;
        this.helpSupportFaqAnswer = helpSupportFaqAnswer;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static HelpSupportFaqBinding inflate(LayoutInflater inflater) {
        // With no parent, the root keeps only the layout parameters of its own XML and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    public static HelpSupportFaqBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches afterwards only on request, so bind always receives the
        // layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_help_and_support_faq, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HelpSupportFaqBinding bind(View rootView) {
        FSTextView helpSupportFaqQuestion = ViewBindings.requireView(rootView, R.id.help_support_faq_question);
        FSTextView helpSupportFaqAnswer = ViewBindings.requireView(rootView, R.id.help_support_faq_answer);
        // Question and answer are looked up before the root is cast, so a missing id is met by
        // requireView before the cast is tried.
        return new HelpSupportFaqBinding((LinearLayout) rootView, helpSupportFaqQuestion, helpSupportFaqAnswer);
    }
}
