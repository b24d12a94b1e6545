/*
 * Holds the one static lookup that every binding's bind method uses for its children.
 */
package app.binding;

import android.view.View;

/**
 * The lookup the hand-written view bindings share: a required child view by id.
 */
public final class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Throws with the id's resource name when the layout lacks the view, as generated bindings do.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T requireView(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            // If id is not a resource at all, getResourceName throws Resources.NotFoundException
            // instead of the NullPointerException below.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast is unchecked here, so a wrong view class fails at the caller's assignment
        // rather than in this method.
        return (T) view;
    }
}
