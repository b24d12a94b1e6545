package app.carousel2;

import android.view.View;

import androidx.leanback.widget.n0_2;
import androidx.leanback.widget.y_2;

/**
 * B and v are overridden with empty bodies, so both do nothing here.
 */
public final class PlaceholderPresenter extends CarouselRowPresenter {

    public PlaceholderPresenter() {
        super(0);
    }

    @Override
    public final void B(n0_2.b_2 holder, boolean hasFocus) {
    }

    @Override
    public final void v(y_2.d_2 holder, View layout) {
    }
}
