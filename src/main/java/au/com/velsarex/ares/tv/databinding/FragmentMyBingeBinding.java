/*
 * Binds the my binge layout: a FrameLayout root holding a background ImageView, title and
 * description FSTextViews, and a Leanback VerticalGridView. inflate builds the tree from
 * R.layout.fragment_my_binge and passes it to bind. bind resolves the four children by id in field
 * order before creating the binding, so each field is set once and never reassigned.
 */
package au.com.velsarex.ares.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.leanback.widget.VerticalGridView;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Binding for layout/fragment_my_binge.xml, written by hand in the form of a generated view binding.
 */
public final class FragmentMyBingeBinding {

    public final FrameLayout rootView;
    public final ImageView myBingeBackgroundImage;
    public final FSTextView barrelTitleTextView;
    public final FSTextView barrelDescriptionTextView;
    /**
     * A VerticalGridView, which is a Leanback subclass of RecyclerView, so RecyclerView adapters
     * apply to it.
     */
    public final VerticalGridView barrelRecyclerView;

    public FragmentMyBingeBinding(FrameLayout rootView, ImageView myBingeBackgroundImage, FSTextView barrelTitleTextView, FSTextView barrelDescriptionTextView, VerticalGridView barrelRecyclerView) {
        this.rootView = rootView;
        this.myBingeBackgroundImage = myBingeBackgroundImage;
        this.barrelTitleTextView = barrelTitleTextView;
        this.barrelDescriptionTextView = barrelDescriptionTextView;
        this.barrelRecyclerView = barrelRecyclerView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentMyBingeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMyBingeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_my_binge, parent, false);
        // Inflation passes parent with attachToRoot false, so attaching happens only through this
        // explicit addView, and a null parent is valid only when attachToParent is false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMyBingeBinding bind(View rootView) {
        ImageView myBingeBackgroundImage = ViewBindings.requireView(rootView, R.id.my_binge_background_image);
        FSTextView barrelTitleTextView = ViewBindings.requireView(rootView, R.id.barrel_title_text_view);
        FSTextView barrelDescriptionTextView = ViewBindings.requireView(rootView, R.id.barrel_description_text_view);
        VerticalGridView barrelRecyclerView = ViewBindings.requireView(rootView, R.id.barrel_recycler_view);
        // Throws ClassCastException if the root view is not a FrameLayout.
        return new FragmentMyBingeBinding((FrameLayout) rootView, myBingeBackgroundImage, barrelTitleTextView, barrelDescriptionTextView, barrelRecyclerView);
    }
}
