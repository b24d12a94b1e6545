/*
 * Finds the player HUD's views by id under a ConstraintLayout root and keeps them as fields for
 * the code that fills the HUD. Both inflate forms inflate the layout detached and end in bind. The
 * root joins parent only when attachToParent is set, and bind casts whatever root it is given to
 * ConstraintLayout.
 */
package h4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/view_hud.xml, written by hand in the form of a generated view binding.
 */
public final class HudBinding {

    public final ConstraintLayout rootView;
    public final View hudInfoTintBackground;
    public final TextView hudHeadline;
    public final TextView txtTitle;
    public final TextView hudLabel;
    public final TextView hudEditorial;
    public final TextView hudSynopsis;
    public final TextView hudGenre;
    public final TextView hudCast;
    public final View hudLineLeft;
    public final ImageView hudAddReaction;
    public final View hudLineRight;
    public final RecyclerView hudNavigationList;

    public HudBinding(ConstraintLayout rootView, View hudInfoTintBackground, TextView hudHeadline, TextView txtTitle, TextView hudLabel, TextView hudEditorial, TextView hudSynopsis, TextView hudGenre, TextView hudCast, View hudLineLeft, ImageView hudAddReaction, View hudLineRight, RecyclerView hudNavigationList) {
        this.rootView = rootView;
        this.hudInfoTintBackground = hudInfoTintBackground;
        this.hudHeadline = hudHeadline;
        this.txtTitle = txtTitle;
        this.hudLabel = hudLabel;
        this.hudEditorial = hudEditorial;
        this.hudSynopsis = hudSynopsis;
        this.hudGenre = hudGenre;
        this.hudCast = hudCast;
        this.hudLineLeft = hudLineLeft;
        this.hudAddReaction = hudAddReaction;
        this.hudLineRight = hudLineRight;
        this.hudNavigationList = hudNavigationList;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets layout params from no container and is left for the caller to
     * add.
     */
    public static HudBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HudBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while attaching false lets the inflater build the root's layout params
        // for that parent without adding it yet.
        View root = inflater.inflate(R.layout.view_hud, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true. The one-argument form never
            // reaches this line because it passes false.
            parent.addView(root);
        }
        return bind(root);
    }

    public static HudBinding bind(View rootView) {
        // The views are found anywhere below rootView, so bind also works on a root inflated
        // elsewhere, as long as all twelve ids are present.
        View hudInfoTintBackground = ViewBindings.requireView(rootView, R.id.hud_info_tint_background);
        TextView hudHeadline = ViewBindings.requireView(rootView, R.id.hud_headline);
        TextView txtTitle = ViewBindings.requireView(rootView, R.id.txt_title);
        TextView hudLabel = ViewBindings.requireView(rootView, R.id.hud_label);
        TextView hudEditorial = ViewBindings.requireView(rootView, R.id.hud_editorial);
        TextView hudSynopsis = ViewBindings.requireView(rootView, R.id.hud_synopsis);
        TextView hudGenre = ViewBindings.requireView(rootView, R.id.hud_genre);
        TextView hudCast = ViewBindings.requireView(rootView, R.id.hud_cast);
        View hudLineLeft = ViewBindings.requireView(rootView, R.id.hud_line_left);
        ImageView hudAddReaction = ViewBindings.requireView(rootView, R.id.hud_add_reaction);
        View hudLineRight = ViewBindings.requireView(rootView, R.id.hud_line_right);
        RecyclerView hudNavigationList = ViewBindings.requireView(rootView, R.id.hud_navigation_list);
        // A root that is not a ConstraintLayout throws ClassCastException here, after every view
        // has already been found.
        return new HudBinding((ConstraintLayout) rootView, hudInfoTintBackground, hudHeadline, txtTitle, hudLabel, hudEditorial, hudSynopsis, hudGenre, hudCast, hudLineLeft, hudAddReaction, hudLineRight, hudNavigationList);
    }
}
