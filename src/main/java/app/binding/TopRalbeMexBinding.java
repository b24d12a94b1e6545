/*
 * Binds the top tray layout: a category list, a context text, and three tray panels for quality
 * options, diagnostics and closed captions. inflate creates the tree and hands it to bind, which
 * finds each view by id and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.player.tv.tray.top.closedcaptions.ClosedCaptionsTrayView;
import au.com.velsarex.player.tv.tray.top.diagnostics.DiagnosticView;
import au.com.velsarex.player.tv.tray.top.qualityoptions.QualityOptionsView;

/**
 * Binding for layout/view_top_ralbe_mex.xml, written by hand in the form of a generated view binding.
 */
public final class TopRalbeMexBinding {

    public final ConstraintLayout rootView;
    /**
     * Found by the id recycler_view_categories, the same id name that the bottom tray's binding
     * uses. Each bind searches only its own root, so the two lookups do not clash.
     */
    public final RecyclerView recyclerViewCategories;
    public final TextView trayContextEdText;
    public final QualityOptionsView layoutQualityView;
    public final DiagnosticView layoutDiagnosticView;
    public final ClosedCaptionsTrayView layoutClosedCaptionsView;

    public TopRalbeMexBinding(ConstraintLayout rootView, RecyclerView recyclerViewCategories, TextView trayContextEdText, QualityOptionsView layoutQualityView, DiagnosticView layoutDiagnosticView, ClosedCaptionsTrayView layoutClosedCaptionsView) {
        this.rootView = rootView;
        this.recyclerViewCategories = recyclerViewCategories;
        this.trayContextEdText = trayContextEdText;
        this.layoutQualityView = layoutQualityView;
        this.layoutDiagnosticView = layoutDiagnosticView;
        this.layoutClosedCaptionsView = layoutClosedCaptionsView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root is returned unattached and without layout params from a
     * container.
     */
    public static TopRalbeMexBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView throws
     * NullPointerException.
     */
    public static TopRalbeMexBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_top_ralbe_mex, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TopRalbeMexBinding bind(View rootView) {
        // The three panels are cast to their custom view classes at assignment. A layout that puts
        // another view class at one of these ids throws ClassCastException here.
        RecyclerView recyclerViewCategories = ViewBindings.requireView(rootView, R.id.recycler_view_categories);
        TextView trayContextEdText = ViewBindings.requireView(rootView, R.id.tray_context_ed_text);
        QualityOptionsView layoutQualityView = ViewBindings.requireView(rootView, R.id.layout_quality_view);
        DiagnosticView layoutDiagnosticView = ViewBindings.requireView(rootView, R.id.layout_diagnostic_view);
        ClosedCaptionsTrayView layoutClosedCaptionsView = ViewBindings.requireView(rootView, R.id.layout_closed_captions_view);
        return new TopRalbeMexBinding((ConstraintLayout) rootView, recyclerViewCategories, trayContextEdText, layoutQualityView, layoutDiagnosticView, layoutClosedCaptionsView);
    }
}
