/*
 * Holds the loading-status views: a progress bar, an error message text and a retry button. With
 * no inflate or bind, the caller finds each view and passes it to the constructor, and deciding
 * which of them is visible at a time is left to that caller.
 */
package databinding;

import android.widget.ProgressBar;
import au.com.velsarex.common.widgets.core.FSButton;
import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Binding for layout/loading_status_view.xml, written by hand in the form of a generated view binding.
 */
public final class LoadingStatusViewBinding {

    public final ProgressBar animatedLoadingProgress;
    public final FSTextView loadingErrorMessage;
    public final FSButton loadingRetryButton;

    public LoadingStatusViewBinding(ProgressBar animatedLoadingProgress, FSTextView loadingErrorMessage, FSButton loadingRetryButton) {
        this.animatedLoadingProgress = animatedLoadingProgress;
        this.loadingErrorMessage = loadingErrorMessage;
        this.loadingRetryButton = loadingRetryButton;
    }
}
