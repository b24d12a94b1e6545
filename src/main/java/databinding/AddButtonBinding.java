/*
 * Holds a single button given to its constructor; with no inflate or bind here, callers find the
 * button themselves.
 */
package databinding;

import au.com.velsarex.common.widgets.core.FSButton;

/**
 * Binding for layout/item_add_button_item.xml, written by hand in the form of a generated view binding.
 */
public final class AddButtonBinding {

    public final FSButton button;

    public AddButtonBinding(FSButton button) {
        this.button = button;
    }
}
