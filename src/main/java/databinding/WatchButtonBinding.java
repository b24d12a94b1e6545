/*
 * Pairs a resume progress view with a watch button so both travel together. It has no inflate or
 * bind, so whoever constructs it must already have found both views.
 */
package databinding;

import au.com.velsarex.common.widgets.core.FSButton;
import au.com.velsarex.common.widgets.core.ResumeProgressView;

/**
 * Binding for layout/item_watch_button_item.xml, written by hand in the form of a generated view binding.
 */
public final class WatchButtonBinding {

    public final ResumeProgressView resumeProgress;
    public final FSButton button;

    public WatchButtonBinding(ResumeProgressView resumeProgress, FSButton button) {
        this.resumeProgress = resumeProgress;
        this.button = button;
    }
}
