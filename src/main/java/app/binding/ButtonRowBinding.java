/*
 * Groups a button row's root StmButton with its icon and label views in final fields that only the
 * constructor sets.
 */
package app.binding;

import android.widget.ImageView;

import au.com.velsarex.widgets.core.StmButton;
import au.com.velsarex.widgets.core.StmTextView;

public final class ButtonRowBinding {

    public final StmButton rootView;
    public final ImageView icon;
    public final StmTextView label;

    public ButtonRowBinding(StmButton rootView, ImageView icon, StmTextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

}
