package closedcaption;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import au.com.velsarex.player.tv.tray.top.closedcaptions.ClosedCaptionsTrayView;

/**
 * Hands out a closed-caption presenter bound to the tray view for every item.
 */
public final class ClosedCaptionsPresenter extends PresenterSelector {

    public final ClosedCaptionsTrayView view;

    @Override
    public final Presenter getPresenter(Object item) {
        // A new presenter is built on every call, and view.ccOptionSelectedCallback is read each
        // time. If the callback is swapped later, presenters built after that use the new one.
        return new ClosedCaptionPresenter(view.ccOptionSelectedCallback);
    }

    public ClosedCaptionsPresenter(ClosedCaptionsTrayView view) {
        super();
        this.view = view;
    }
}
