/*
 * Holds the three views of a full-page error: a title, a message and an error button. There is no
 * inflate or bind, so the caller finds these views and passes them to the constructor.
 */
package databinding;

import au.com.velsarex.common.widgets.core.FSButton;
import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Binding for layout/layout_full_page_error.xml, written by hand in the form of a generated view binding.
 */
public final class FullPageErrorBinding {

    public final FSButton errorButton;
    public final FSTextView message;
    public final FSTextView title;

    public FullPageErrorBinding(FSButton errorButton, FSTextView message, FSTextView title) {
        this.errorButton = errorButton;
        this.message = message;
        this.title = title;
    }
}
