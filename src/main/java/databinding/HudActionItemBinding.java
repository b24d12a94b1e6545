/*
 * Binds a single HUD action item: a LinearLayout root with a focus bar view and an icon. It is
 * used on its own through inflate, and FragmentTvHudContainerBinding also calls bind on an
 * included copy of this layout. The ids focus_bar and icon must therefore stay inside this layout
 * for both uses to work.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/item_hud_action.xml, written by hand in the form of a generated view binding.
 */
public final class HudActionItemBinding {

    public final LinearLayout rootView;
    /**
     * Kept as a plain View, so code using it can rely only on View methods such as visibility or
     * background.
     */
    public final View focusBar;
    public final ImageView icon;

    public HudActionItemBinding(LinearLayout rootView, View focusBar, ImageView icon) {
        this.rootView = rootView;
        this.focusBar = focusBar;
        this.icon = icon;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static HudActionItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HudActionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_hud_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HudActionItemBinding bind(View rootView) {
        View focusBar = ViewBindings.requireView(rootView, R.id.focus_bar);
        ImageView icon = ViewBindings.requireView(rootView, R.id.icon);
        // The LinearLayout cast also applies to the included root when this is called from
        // FragmentTvHudContainerBinding.
        return new HudActionItemBinding((LinearLayout) rootView, focusBar, icon);
    }
}
