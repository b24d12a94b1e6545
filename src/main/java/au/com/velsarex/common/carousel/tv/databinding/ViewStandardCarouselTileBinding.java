/*
 * Gives a carousel tile typed access to its card image, badge, resume progress view and resume
 * title. inflate adds the layout's views into the given parent and binds against it, so the parent
 * becomes the root. bind first finds the card_view child and wraps it in a CardView that resolves
 * the two images inside it, then finds the progress view and title under the root.
 */
package au.com.velsarex.common.carousel.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.common.widgets.core.ResumeProgressView;

/**
 * Binding for layout/view_standard_carousel_tile.xml (a merge layout that a StandardCarouselTile
 * inflates into itself), written by hand in the form of a generated view binding.
 */
public final class ViewStandardCarouselTileBinding {

    /** The included card: the tile image and its badge. */
    public static final class CardView {
        public final View rootView;
        public final ImageView tileThumbnail;
        public final ImageView badgeThumbnail;

        /**
         * Looks the images up under the card's own view, not the tile root, so both ids must sit
         * inside card_view.
         */
        public CardView(View rootView) {
            this.rootView = rootView;
            this.tileThumbnail = ViewBindings.requireView(rootView, R.id.tileImageThumbnail);
            this.badgeThumbnail = ViewBindings.requireView(rootView, R.id.tileBadgeThumbnail);
        }
    }

    public final ViewGroup rootView;
    public final CardView cardView;
    public final ResumeProgressView episodeResumeProgress;
    public final TextView resumeTitle;

    public ViewStandardCarouselTileBinding(ViewGroup rootView, CardView cardView, ResumeProgressView episodeResumeProgress, TextView resumeTitle) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.episodeResumeProgress = episodeResumeProgress;
        this.resumeTitle = resumeTitle;
    }

    /**
     * Returns the parent passed to inflate or bind, since this binding creates no root of its own.
     */
    public ViewGroup getRoot() {
        return rootView;
    }

    /** Inflates the merge layout into parent, then binds its views. */
    public static ViewStandardCarouselTileBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.view_standard_carousel_tile, parent);
        return bind(parent);
    }

    public static ViewStandardCarouselTileBinding bind(ViewGroup rootView) {
        // The card is resolved first, and its constructor runs the nested lookups as soon as it is
        // built.
        CardView cardView = new CardView(ViewBindings.requireView(rootView, R.id.card_view));
        ResumeProgressView episodeResumeProgress = ViewBindings.requireView(rootView, R.id.episode_resume_progress);
        TextView resumeTitle = ViewBindings.requireView(rootView, R.id.resume_title);
        return new ViewStandardCarouselTileBinding(rootView, cardView, episodeResumeProgress, resumeTitle);
    }
}
