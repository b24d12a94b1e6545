/*
 * Looks up the still-watching prompt's icon, title and continue button under one root view and
 * holds them as fields. inflate adds the merge layout's views straight into parent and binds under
 * it. So rootView is that parent, and getRoot returns it together with any children that are not
 * from this layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/view_still_watching.xml, written by hand in the form of a generated view binding.
 */
public final class ViewStillWatchingBinding {

    public final View rootView;
    public final ImageView imageviewIcon;
    public final TextView textviewTitle;
    public final Button buttonContinue;

    public ViewStillWatchingBinding(View rootView, ImageView imageviewIcon, TextView textviewTitle, Button buttonContinue) {
        this.rootView = rootView;
        this.imageviewIcon = imageviewIcon;
        this.textviewTitle = textviewTitle;
        this.buttonContinue = buttonContinue;
    }

    public View getRoot() {
        return rootView;
    }

    /** Inflates the merge layout into parent, then binds its views. */
    public static ViewStillWatchingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent must not be null, since the two-argument inflate attaches to it and a merge
        // layout needs a parent to inflate into.
        inflater.inflate(R.layout.view_still_watching, parent);
        return bind(parent);
    }

    /**
     * Accepts any view with the three ids somewhere below it, not only the parent that inflate
     * used.
     */
    public static ViewStillWatchingBinding bind(View rootView) {
        ImageView imageviewIcon = ViewBindings.requireView(rootView, R.id.imageview_icon);
        TextView textviewTitle = ViewBindings.requireView(rootView, R.id.textview_title);
        Button buttonContinue = ViewBindings.requireView(rootView, R.id.button_continue);
        return new ViewStillWatchingBinding(rootView, imageviewIcon, textviewTitle, buttonContinue);
    }
}
