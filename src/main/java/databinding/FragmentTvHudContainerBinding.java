/*
 * Binds the TV HUD container layout: a root frame holding a linear root container, a back button,
 * a frame for HUD content and an included action item. inflate creates the layout and routes into
 * bind, which finds the plain views by id and builds a nested HudActionItemBinding for the
 * included item. The included view's children are therefore reached through actionHudExtraInfo
 * rather than through fields of this class.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/fragment_tv_hud_container.xml, written by hand in the form of a generated view binding.
 */
public final class FragmentTvHudContainerBinding {

    public final FrameLayout rootView;
    public final LinearLayout fragmentHudRootContainer;
    public final Button back;
    public final FrameLayout fragmentHudContentContainer;
    /**
     * Nested binding for the included action item; its rootView, focusBar and icon come from
     * HudActionItemBinding.bind.
     */
    public final HudActionItemBinding actionHudExtraInfo;

    public FragmentTvHudContainerBinding(FrameLayout rootView, LinearLayout fragmentHudRootContainer, Button back, FrameLayout fragmentHudContentContainer, HudActionItemBinding actionHudExtraInfo) {
        this.rootView = rootView;
        this.fragmentHudRootContainer = fragmentHudRootContainer;
        this.back = back;
        this.fragmentHudContentContainer = fragmentHudContentContainer;
        this.actionHudExtraInfo = actionHudExtraInfo;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentTvHudContainerBinding inflate(LayoutInflater inflater) {
        // Convenience form with no parent, so the root is created detached and without parent
        // layout parameters.
        return inflate(inflater, null, false);
    }

    public static FragmentTvHudContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the layout root, not the parent, reaches bind; attaching
        // happens only through the addView below.
        View root = inflater.inflate(R.layout.fragment_tv_hud_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTvHudContainerBinding bind(View rootView) {
        LinearLayout fragmentHudRootContainer = ViewBindings.requireView(rootView, R.id.fragment_hud_root_container);
        Button back = ViewBindings.requireView(rootView, R.id.back);
        FrameLayout fragmentHudContentContainer = ViewBindings.requireView(rootView, R.id.fragment_hud_content_container);
        // The included view is first found by id and then passed to HudActionItemBinding.bind,
        // which casts it to LinearLayout and needs focus_bar and icon inside it. An include whose
        // root has another type fails with a ClassCastException.
        HudActionItemBinding actionHudExtraInfo = HudActionItemBinding.bind(ViewBindings.requireView(rootView, R.id.action_hud_extra_info));
        return new FragmentTvHudContainerBinding((FrameLayout) rootView, fragmentHudRootContainer, back, fragmentHudContentContainer, actionHudExtraInfo);
    }
}
