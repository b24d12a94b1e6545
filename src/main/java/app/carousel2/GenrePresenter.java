/*
 * Row presenter for genre carousels. Focused items zoom by the medium factor. Every row grid view
 * created here is shifted by a window alignment offset that is read once from a dimension resource
 * when the class initialises.
 */
package app.carousel2;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.ListRowPresenter;

import app.core.BaseApp;
import app.di2.AppComponentBase;
import au.com.velsarex.ares.tv.R;

public final class GenrePresenter extends CarouselRowPresenter {

    /**
     * Pixel size resolved in the static block through BaseApp.Holder, so the value is fixed for
     * the life of the loaded class.
     */
    public static final int genreGridOffset;

    static {
        BaseApp<AppComponentBase> app = BaseApp.getInstance();
        genreGridOffset = BaseApp.Holder.getInstance().getResources().getDimensionPixelSize(R.dimen.genre_horizontal_grid_alignment_offset);
    }

    @Override
    public final ListRowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        ListRowPresenter.ViewHolder viewHolder = super.createRowViewHolder(parent);
        // Every holder created here gets the genre offset applied.
        viewHolder.getGridView().setWindowAlignmentOffset(genreGridOffset);
        return viewHolder;
    }

    public GenrePresenter() {
        super(FocusHighlight.ZOOM_FACTOR_MEDIUM);
    }

    /**
     * The empty override means selection level changes apply no per-child effect in genre rows.
     */
    @Override
    public final void applySelectLevelToChild(ListRowPresenter.ViewHolder holder, View layout) {
    }
}
