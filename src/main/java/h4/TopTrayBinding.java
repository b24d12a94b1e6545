/*
 * Finds the player's top tray views under a ConstraintLayout root. These are a horizontal grid of
 * categories plus the quality, audio options, closed captions and diagnostic tray views. inflate
 * builds the root detached, adds it to parent only when attachToParent is set, then binds. bind
 * casts the root, so a root of another type throws ClassCastException.
 */
package h4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.feature.player.tv.tray.top.audiooptions.AudioOptionsTrayView;
import au.com.velsarex.feature.player.tv.tray.top.closedcaptions.ClosedCaptionsTrayView;
import au.com.velsarex.feature.player.tv.tray.top.diagnostics.DiagnosticView;
import au.com.velsarex.feature.player.tv.tray.top.quality.QualityTrayView;

/**
 * Binding for layout/view_top_tray.xml, written by hand in the form of a generated view binding.
 */
public final class TopTrayBinding {

    public final ConstraintLayout rootView;
    /**
     * The categories' horizontal grid. It and the four tray views are all looked up from the same
     * root, not from one another.
     */
    public final HorizontalGridView categoryRecycler;
    public final QualityTrayView layoutQualityView;
    public final AudioOptionsTrayView layoutAudioOptionsView;
    public final ClosedCaptionsTrayView layoutClosedCaptionsView;
    public final DiagnosticView layoutDiagnosticView;

    public TopTrayBinding(ConstraintLayout rootView, HorizontalGridView categoryRecycler, QualityTrayView layoutQualityView, AudioOptionsTrayView layoutAudioOptionsView, ClosedCaptionsTrayView layoutClosedCaptionsView, DiagnosticView layoutDiagnosticView) {
        this.rootView = rootView;
        this.categoryRecycler = categoryRecycler;
        this.layoutQualityView = layoutQualityView;
        this.layoutAudioOptionsView = layoutAudioOptionsView;
        this.layoutClosedCaptionsView = layoutClosedCaptionsView;
        this.layoutDiagnosticView = layoutDiagnosticView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TopTrayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attach false gives the root layout params for parent without adding it.
     * attachToParent true needs a non-null parent.
     */
    public static TopTrayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_top_tray, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups are assigned to the tray classes, so each id in the layout must sit on a view of
     * that class, or the assignment throws ClassCastException.
     */
    public static TopTrayBinding bind(View rootView) {
        HorizontalGridView categoryRecycler = ViewBindings.requireView(rootView, R.id.category_recycler);
        QualityTrayView layoutQualityView = ViewBindings.requireView(rootView, R.id.layout_quality_view);
        AudioOptionsTrayView layoutAudioOptionsView = ViewBindings.requireView(rootView, R.id.layout_audio_options_view);
        ClosedCaptionsTrayView layoutClosedCaptionsView = ViewBindings.requireView(rootView, R.id.layout_closed_captions_view);
        DiagnosticView layoutDiagnosticView = ViewBindings.requireView(rootView, R.id.layout_diagnostic_view);
        return new TopTrayBinding((ConstraintLayout) rootView, categoryRecycler, layoutQualityView, layoutAudioOptionsView, layoutClosedCaptionsView, layoutDiagnosticView);
    }
}
