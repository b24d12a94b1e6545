/*
 * Carousel row presenter for placeholder rows, built with no focus zoom.
 */
package app.carousel2;

import android.view.View;

import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRowPresenter;

/**
 * setEntranceTransitionState and applySelectLevelToChild are overridden with empty bodies, so both do nothing here.
 */
public final class PlaceholderPresenter extends CarouselRowPresenter {

    public PlaceholderPresenter() {
        // ZOOM_FACTOR_NONE keeps focused items at normal size, unlike the genre and grid
        // presenters, which pass the medium factor.
        super(FocusHighlight.ZOOM_FACTOR_NONE);
    }

    @Override
    public final void setEntranceTransitionState(RowPresenter.ViewHolder holder, boolean hasFocus) {
    }

    @Override
    public final void applySelectLevelToChild(ListRowPresenter.ViewHolder holder, View layout) {
    }
}
