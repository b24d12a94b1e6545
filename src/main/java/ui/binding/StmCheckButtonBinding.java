/*
 * Holds a check button's views as public final fields, set once in the constructor: the
 * checkButton and subText StmTextViews, the icon and the LinearLayout.
 */
package ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import au.com.velsarex.widgets.core.StmTextView;

/**
 * Binding for layout/view_stm_icon_button.xml, written by hand in the form of a generated view binding.
 */
public final class StmCheckButtonBinding {

    public final StmTextView checkButton;
    public final ImageView icon;
    public final LinearLayout layoutButton;
    public final StmTextView subText;

    /**
     * Stores the views exactly as given, with no lookup and no null check.
     */
    public StmCheckButtonBinding(StmTextView checkButton, ImageView icon, LinearLayout layoutButton, StmTextView subText) {
        this.checkButton = checkButton;
        this.icon = icon;
        this.layoutButton = layoutButton;
        this.subText = subText;
    }
}
