package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.velsarex.widgets.core.StmTextView;

/**
 * Holds the up next tile views, including the countdown container and the overlay.
 */
public final class UpNextBinding {

    public final ConstraintLayout rootView;
    public final ConstraintLayout countDownContainer;
    public final View overlay;
    public final ImageView playIcon;
    public final ImageView thumbnail;
    public final StmTextView titleText;

    /**
     * Parameter order differs from field order; passing views by position must follow this
     * signature.
     */
    public UpNextBinding(ConstraintLayout rootView, ImageView thumbnail, StmTextView titleText, ImageView playIcon, View overlay, ConstraintLayout countDownContainer) {
        this.rootView = rootView;
        this.countDownContainer = countDownContainer;
        this.overlay = overlay;
        this.playIcon = playIcon;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
    }

}
