/*
 * Gives a fragment typed, final references to the views of the profile screen. Both inflate
 * overloads build the view tree and hand it to bind. bind resolves each child from its id through
 * ViewBindings.requireView and passes the results, with the root cast to LinearLayout, to the
 * constructor. Nothing is cached or shared between instances, so each inflate or bind call yields
 * a separate binding over its own tree.
 */
package au.com.velsarex.ares.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.leanback.widget.HorizontalGridView;
import app.binding.ViewBindings;
import app.ui.widget.ShadowEditText;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.common.carousel.tv.widgets.FullScreenError;
import au.com.velsarex.common.widgets.core.FSButton;
import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Binding for layout/fragment_profile.xml, written by hand in the form of a generated view binding.
 */
public final class FragmentProfileBinding {

    /**
     * The tree's top view, returned by getRoot; bind casts it, so a root of another type fails
     * there with a ClassCastException.
     */
    public final LinearLayout rootView;
    public final FullScreenError layoutError;
    public final FSTextView screenTitleTextView;
    public final FSTextView screenDescriptionTextView;
    public final FSTextView profileNameText;
    public final ShadowEditText profileNameEditText;
    /**
     * Typed as leanback's HorizontalGridView, a horizontally scrolling RecyclerView, so callers
     * give it an adapter as they would any RecyclerView; this binding sets none.
     */
    public final HorizontalGridView profileAvatarsRecyclerView;
    public final FSTextView avatarTitleTextView;
    public final FSButton profilePrimaryActionBtn;
    public final FSButton profileSecondaryActionBtn;

    public FragmentProfileBinding(LinearLayout rootView, FullScreenError layoutError, FSTextView screenTitleTextView, FSTextView screenDescriptionTextView, FSTextView profileNameText, ShadowEditText profileNameEditText, HorizontalGridView profileAvatarsRecyclerView, FSTextView avatarTitleTextView, FSButton profilePrimaryActionBtn, FSButton profileSecondaryActionBtn) {
        this.rootView = rootView;
        this.layoutError = layoutError;
        this.screenTitleTextView = screenTitleTextView;
        this.screenDescriptionTextView = screenDescriptionTextView;
        this.profileNameText = profileNameText;
        this.profileNameEditText = profileNameEditText;
        this.profileAvatarsRecyclerView = profileAvatarsRecyclerView;
        this.avatarTitleTextView = avatarTitleTextView;
        this.profilePrimaryActionBtn = profilePrimaryActionBtn;
        this.profileSecondaryActionBtn = profileSecondaryActionBtn;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the root is left unattached, and its layout_ attributes are not turned into
     * layout params until the caller adds it to a container.
     */
    public static FragmentProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to build layout params from the root's layout attributes, and
        // attaching is left to the next step, so a null parent is accepted while attachToParent is
        // false.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentProfileBinding bind(View rootView) {
        FullScreenError layoutError = ViewBindings.requireView(rootView, R.id.layout_error);
        FSTextView screenTitleTextView = ViewBindings.requireView(rootView, R.id.screen_title_text_view);
        FSTextView screenDescriptionTextView = ViewBindings.requireView(rootView, R.id.screen_description_text_view);
        FSTextView profileNameText = ViewBindings.requireView(rootView, R.id.profile_name_text);
        ShadowEditText profileNameEditText = ViewBindings.requireView(rootView, R.id.profile_name_edit_text);
        HorizontalGridView profileAvatarsRecyclerView = ViewBindings.requireView(rootView, R.id.profile_avatars_recycler_view);
        FSTextView avatarTitleTextView = ViewBindings.requireView(rootView, R.id.avatar_title_text_view);
        FSButton profilePrimaryActionBtn = ViewBindings.requireView(rootView, R.id.profile_primary_action_btn);
        FSButton profileSecondaryActionBtn = ViewBindings.requireView(rootView, R.id.profile_secondary_action_btn);
        return new FragmentProfileBinding((LinearLayout) rootView, layoutError, screenTitleTextView, screenDescriptionTextView, profileNameText, profileNameEditText, profileAvatarsRecyclerView, avatarTitleTextView, profilePrimaryActionBtn, profileSecondaryActionBtn);
    }
}
