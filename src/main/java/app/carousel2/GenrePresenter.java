package app.carousel2;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.y_2;

import app.core.BaseApp;
import app.di2.AppComponentBase;
import au.com.velsarex.ares.tv.R;

public final class GenrePresenter extends CarouselRowPresenter {

    public static final int genreGridOffset;

    static {
        BaseApp<AppComponentBase> app = BaseApp.instance;
        // Read once when the class loads. Later resource changes do not update the offset.
        genreGridOffset = BaseApp.Holder.getInstance().getResources().getDimensionPixelSize(R.dimen.genre_horizontal_grid_alignment_offset);
    }

    @Override
    public final y_2.d_2 h(ViewGroup parent) {
        y_2.d_2 viewHolder = super.h(parent);
        // Every holder created by h gets the genre offset applied.
        viewHolder.l.setWindowAlignmentOffset(genreGridOffset);
        return viewHolder;
    }

    public GenrePresenter() {
        super(2);
    }

    @Override
    public final void v(y_2.d_2 holder, View layout) {
    }
}
