/*
 * Binds an inflated up next tile by finding its thumbnail, title, play icon, overlay, countdown
 * container and small button views under the root. Five of these views pass through the
 * constructor into final fields. The button icon and small button container are assigned
 * afterwards into mutable fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.velsarex.widgets.core.StmTextView;

import au.com.velsarex.ares.tv.R;

public final class UpNextBinding {

    public final ConstraintLayout rootView;
    public final ConstraintLayout countDownContainer;
    public final View overlay;
    public final ImageView playIcon;
    public final ImageView thumbnail;
    public final StmTextView titleText;
    /**
     * The constructor leaves this field and containerSmallButton null. Only bind fills them, so a
     * binding built directly through the constructor lacks both.
     */
    public ImageView buttonIcon;
    public View containerSmallButton;

    public UpNextBinding(ConstraintLayout rootView, ImageView thumbnail, StmTextView titleText, ImageView playIcon, View overlay, ConstraintLayout countDownContainer) {
        this.rootView = rootView;
        this.countDownContainer = countDownContainer;
        this.overlay = overlay;
        this.playIcon = playIcon;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static UpNextBinding bind(View rootView) {
        ImageView thumbnail = ViewBindings.requireView(rootView, R.id.thumbnail);
        StmTextView titleText = ViewBindings.requireView(rootView, R.id.title_text);
        ImageView playIcon = ViewBindings.requireView(rootView, R.id.play_icon);
        View overlay = ViewBindings.requireView(rootView, R.id.overlay);
        ConstraintLayout countDownContainer = ViewBindings.requireView(rootView, R.id.count_down_container);
        // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
        UpNextBinding binding = new UpNextBinding((ConstraintLayout) rootView, thumbnail, titleText, playIcon, overlay, countDownContainer);
        // These two views are assigned after construction because the constructor has no
        // parameters for them.
        binding.buttonIcon = ViewBindings.requireView(rootView, R.id.button_icon);
        binding.containerSmallButton = ViewBindings.requireView(rootView, R.id.container_small_button);
        return binding;
    }

}
