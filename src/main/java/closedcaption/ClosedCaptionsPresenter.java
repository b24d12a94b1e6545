package closedcaption;

import androidx.leanback.widget.i0_2;

import au.com.velsarex.player.tv.tray.top.closedcaptions.ClosedCaptionsTrayView;
import presenters.ItemPresenterSelector;

/**
 * Hands out a closed-caption presenter bound to the tray view for every item.
 */
public final class ClosedCaptionsPresenter extends ItemPresenterSelector {

    public final ClosedCaptionsTrayView view;

    @Override
    public final i0_2 getPresenter(Object item) {
        // A new presenter is built on every call, and view.ccOptionSelectedCallback is read each
        // time. If the callback is swapped later, presenters built after that use the new one.
        return new ClosedCaptionPresenter(view.ccOptionSelectedCallback);
    }

    public ClosedCaptionsPresenter(ClosedCaptionsTrayView view) {
        super();
        this.view = view;
    }
}
