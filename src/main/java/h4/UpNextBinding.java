/*
 * Finds the up next carousel's views under a ConstraintLayout root. These are a hero text block
 * with its titles, description and countdown value, plus a horizontal grid. inflate builds the
 * root detached, adds it to parent only when attachToParent is set, then binds. bind casts the
 * root, so a root of another type throws ClassCastException.
 */
package h4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/view_up_next_carousel.xml, written by hand in the form of a generated view binding.
 */
public final class UpNextBinding {

    public final ConstraintLayout rootView;
    /**
     * The hero text block. The text views are found from the root, whether or not they sit inside
     * it.
     */
    public final LinearLayout heroText;
    public final TextView upNextTitle;
    public final TextView upNextHeroTitle;
    public final TextView heroNextDescription;
    public final TextView upNextCountdownValue;
    public final HorizontalGridView horizontalGridView;

    public UpNextBinding(ConstraintLayout rootView, LinearLayout heroText, TextView upNextTitle, TextView upNextHeroTitle, TextView heroNextDescription, TextView upNextCountdownValue, HorizontalGridView horizontalGridView) {
        this.rootView = rootView;
        this.heroText = heroText;
        this.upNextTitle = upNextTitle;
        this.upNextHeroTitle = upNextHeroTitle;
        this.heroNextDescription = heroNextDescription;
        this.upNextCountdownValue = upNextCountdownValue;
        this.horizontalGridView = horizontalGridView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static UpNextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UpNextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so the root takes parent's layout params.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_up_next_carousel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a root inflated elsewhere, as long as all six ids sit somewhere below it.
     */
    public static UpNextBinding bind(View rootView) {
        LinearLayout heroText = ViewBindings.requireView(rootView, R.id.hero_text);
        TextView upNextTitle = ViewBindings.requireView(rootView, R.id.up_next_title);
        TextView upNextHeroTitle = ViewBindings.requireView(rootView, R.id.up_next_hero_title);
        TextView heroNextDescription = ViewBindings.requireView(rootView, R.id.hero_next_description);
        TextView upNextCountdownValue = ViewBindings.requireView(rootView, R.id.up_next_countdown_value);
        HorizontalGridView horizontalGridView = ViewBindings.requireView(rootView, R.id.horizontal_grid_view);
        return new UpNextBinding((ConstraintLayout) rootView, heroText, upNextTitle, upNextHeroTitle, heroNextDescription, upNextCountdownValue, horizontalGridView);
    }
}
