/*
 * Gives the player controls layout as typed fields: the time bar, the thumbnail strip, the focus
 * target, four buttons, and the position and duration texts. inflate builds the tree and hands it
 * to bind, which looks each child up by id and fails on the first one missing. bind alone can wrap
 * a tree inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import au.com.velsarex.ares.tv.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;

/**
 * Binding for layout/view_player_controls.xml, written by hand in the form of a generated view binding.
 */
public final class ControllerBinding {

    public final ConstraintLayout rootView;
    /**
     * Always the same object as rootView, because bind passes the root for both fields.
     */
    public final ConstraintLayout controlsView;
    public final DefaultTimeBar exoCustomProgress;
    public final RecyclerView customControlsBifRecycler;
    public final View defaultFocusView;
    public final Button customControlsRewind;
    public final Button customControlsForward;
    public final Button customControlsJumpToLive;
    public final Button customControlsLive;
    public final TextView exoCustomPosition;
    public final TextView exoPositionSeparator;
    public final TextView exoCustomDuration;

    public ControllerBinding(ConstraintLayout rootView, ConstraintLayout controlsView, DefaultTimeBar exoCustomProgress, RecyclerView customControlsBifRecycler, View defaultFocusView, Button customControlsRewind, Button customControlsForward, Button customControlsJumpToLive, Button customControlsLive, TextView exoCustomPosition, TextView exoPositionSeparator, TextView exoCustomDuration) {
        this.rootView = rootView;
        this.controlsView = controlsView;
        this.exoCustomProgress = exoCustomProgress;
        this.customControlsBifRecycler = customControlsBifRecycler;
        this.defaultFocusView = defaultFocusView;
        this.customControlsRewind = customControlsRewind;
        this.customControlsForward = customControlsForward;
        this.customControlsJumpToLive = customControlsJumpToLive;
        this.customControlsLive = customControlsLive;
        this.exoCustomPosition = exoCustomPosition;
        this.exoPositionSeparator = exoPositionSeparator;
        this.exoCustomDuration = exoCustomDuration;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_width and layout_height attributes are not turned into
     * layout params; the container that later adds the view supplies them.
     */
    public static ControllerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ControllerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The tree is inflated unattached so that the call returns the root view itself. When
        // asked, the root is attached afterwards, and parent must then be non-null.
        View root = inflater.inflate(R.layout.view_player_controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ControllerBinding bind(View rootView) {
        // Children are looked up in this order, and the first missing id throws with that id's
        // name, so later ids are not checked. Each id is searched for in the root and all its
        // descendants.
        DefaultTimeBar exoCustomProgress = ViewBindings.requireView(rootView, R.id.exo_custom_progress);
        RecyclerView customControlsBifRecycler = ViewBindings.requireView(rootView, R.id.custom_controls_bif_recycler);
        View defaultFocusView = ViewBindings.requireView(rootView, R.id.default_focus_view);
        Button customControlsRewind = ViewBindings.requireView(rootView, R.id.custom_controls_rewind);
        Button customControlsForward = ViewBindings.requireView(rootView, R.id.custom_controls_forward);
        Button customControlsJumpToLive = ViewBindings.requireView(rootView, R.id.custom_controls_jump_to_live);
        Button customControlsLive = ViewBindings.requireView(rootView, R.id.custom_controls_live);
        TextView exoCustomPosition = ViewBindings.requireView(rootView, R.id.exo_custom_position);
        TextView exoPositionSeparator = ViewBindings.requireView(rootView, R.id.exo_position_separator);
        TextView exoCustomDuration = ViewBindings.requireView(rootView, R.id.exo_custom_duration);
        // The root is cast twice, once for each field, and either cast throws ClassCastException
        // unless the layout's root is a ConstraintLayout.
        return new ControllerBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, exoCustomProgress, customControlsBifRecycler, defaultFocusView, customControlsRewind, customControlsForward, customControlsJumpToLive, customControlsLive, exoCustomPosition, exoPositionSeparator, exoCustomDuration);
    }
}
