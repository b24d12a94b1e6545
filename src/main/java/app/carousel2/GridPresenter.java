/*
 * Carousel row presenter for grids that zooms focused items by the medium factor and leaves
 * applySelectLevelToChild empty, so children get no select-level treatment.
 */
package app.carousel2;

import android.view.View;

import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.ListRowPresenter;

public final class GridPresenter extends CarouselRowPresenter {

    public GridPresenter() {
        super(FocusHighlight.ZOOM_FACTOR_MEDIUM);
    }

    @Override
    public final void applySelectLevelToChild(ListRowPresenter.ViewHolder holder, View layout) {
    }
}
