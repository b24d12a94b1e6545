/*
 * Typed references into the profile item: inflate creates the layout, bind looks up the edit
 * image, profile image and name text under the root, and the constructor stores them. The root
 * must be a ConstraintLayout.
 */
package r4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Binding for layout/item_profile.xml, written by hand in the form of a generated view binding.
 */
public final class ItemProfileBinding {

    public final ConstraintLayout rootView;
    public final ImageView editImage;
    public final ImageView itemProfileImage;
    public final FSTextView itemProfileText;

    public ItemProfileBinding(ConstraintLayout rootView, ImageView editImage, ImageView itemProfileImage, FSTextView itemProfileText) {
        this.rootView = rootView;
        this.editImage = editImage;
        this.itemProfileImage = itemProfileImage;
        this.itemProfileText = itemProfileText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemProfileBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root is created without layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    public static ItemProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here; the view is added by hand when attachToParent
        // is set, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemProfileBinding bind(View rootView) {
        ImageView editImage = ViewBindings.requireView(rootView, R.id.edit_image);
        ImageView itemProfileImage = ViewBindings.requireView(rootView, R.id.item_profile_image);
        FSTextView itemProfileText = ViewBindings.requireView(rootView, R.id.item_profile_text);
        // The cast throws ClassCastException when the layout's root is not a ConstraintLayout.
        return new ItemProfileBinding((ConstraintLayout) rootView, editImage, itemProfileImage, itemProfileText);
    }
}
