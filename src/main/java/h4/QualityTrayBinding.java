/*
 * Finds the quality tray's vertical grid under a LinearLayout root and keeps both. inflate builds
 * the root detached, adds it to parent only when asked, and then binds it. bind casts the root to
 * LinearLayout, so a root of any other type throws ClassCastException.
 */
package h4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.leanback.widget.VerticalGridView;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/view_quality_tray.xml, written by hand in the form of a generated view binding.
 */
public final class QualityTrayBinding {

    public final LinearLayout rootView;
    public final VerticalGridView mainContainer;

    public QualityTrayBinding(LinearLayout rootView, VerticalGridView mainContainer) {
        this.rootView = rootView;
        this.mainContainer = mainContainer;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static QualityTrayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QualityTrayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent but not attached, so the root takes parent's layout params.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_quality_tray, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static QualityTrayBinding bind(View rootView) {
        VerticalGridView mainContainer = ViewBindings.requireView(rootView, R.id.main_container);
        return new QualityTrayBinding((LinearLayout) rootView, mainContainer);
    }
}
