/*
 * Binds item_season_episode: a LinearLayout root holding two leanback HorizontalGridViews, found
 * by season_grid and episodes_grid, plus a progress bar. bind finds them by id; inflate creates
 * the layout and calls bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.leanback.widget.HorizontalGridView;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/item_season_episode.xml, written by hand in the form of a generated view binding.
 */
public final class ItemSeasonEpisodeBinding {

    /**
     * getRoot returns this field, the LinearLayout that was passed to bind.
     */
    public final LinearLayout rootView;
    public final HorizontalGridView seasonGrid;
    public final HorizontalGridView episodesGrid;
    public final ProgressBar episodeProgressBar;

    public ItemSeasonEpisodeBinding(LinearLayout rootView, HorizontalGridView seasonGrid, HorizontalGridView episodesGrid, ProgressBar episodeProgressBar) {
        this.rootView = rootView;
        this.seasonGrid = seasonGrid;
        this.episodesGrid = episodesGrid;
        this.episodeProgressBar = episodeProgressBar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemSeasonEpisodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSeasonEpisodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. Attaching happens below when attachToParent is
        // true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.item_season_episode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSeasonEpisodeBinding bind(View rootView) {
        HorizontalGridView seasonGrid = ViewBindings.requireView(rootView, R.id.season_grid);
        HorizontalGridView episodesGrid = ViewBindings.requireView(rootView, R.id.episodes_grid);
        ProgressBar episodeProgressBar = ViewBindings.requireView(rootView, R.id.episode_progress_bar);
        // Both grids share a type, so swapping seasonGrid and episodesGrid in this call would
        // still compile; the order must match the constructor.
        return new ItemSeasonEpisodeBinding((LinearLayout) rootView, seasonGrid, episodesGrid, episodeProgressBar);
    }
}
