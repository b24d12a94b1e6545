/*
 * Holds a multi-selector layout's ConstraintLayout root, its button, a MultiSelectorOverlay and an
 * inner content ConstraintLayout. Each field is final and set only by the constructor.
 */
package app.binding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.velsarex.player.common.widgets.MultiSelectorOverlay;

public final class MultiSelectorBinding {

    public final ConstraintLayout rootView;
    public final Button button;
    public final MultiSelectorOverlay overlay;
    public final ConstraintLayout contentLayout;

    public MultiSelectorBinding(ConstraintLayout rootView, Button button, MultiSelectorOverlay overlay, ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.button = button;
        this.overlay = overlay;
        this.contentLayout = contentLayout;
    }

}
