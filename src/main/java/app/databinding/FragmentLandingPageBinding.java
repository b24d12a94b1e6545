/*
 * Gathers the landing screen's eight child views under a FrameLayout root, keeping their app
 * widget types (FSTextView, FSButton, FullScreenError) so callers need no casts. bind looks up
 * each view by id and passes them to the constructor; inflate only creates the layout first.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ProgressBar;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.common.carousel.tv.widgets.FullScreenError;
import au.com.velsarex.common.widgets.core.FSButton;
import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Binding for layout/fragment_landing_page.xml, written by hand in the form of a generated view binding.
 */
public final class FragmentLandingPageBinding {

    public final FrameLayout rootView;
    public final ImageSwitcher landingHeaderImageSwitcher;
    public final FSTextView landingTitleTextView;
    public final FSTextView landingSubtitleTextView;
    public final FSButton landingCtaButton;
    public final FSTextView landingFooterTextView;
    public final FullScreenError landingErrorLayout;
    public final ProgressBar landingProgressBar;
    /**
     * Unlike the other fields, the tooltip is typed as plain View, so it offers only View methods
     * without a cast.
     */
    public final View tooltip;

    public FragmentLandingPageBinding(FrameLayout rootView, ImageSwitcher landingHeaderImageSwitcher, FSTextView landingTitleTextView, FSTextView landingSubtitleTextView, FSButton landingCtaButton, FSTextView landingFooterTextView, FullScreenError landingErrorLayout, ProgressBar landingProgressBar, View tooltip) {
        this.rootView = rootView;
        this.landingHeaderImageSwitcher = landingHeaderImageSwitcher;
        this.landingTitleTextView = landingTitleTextView;
        this.landingSubtitleTextView = landingSubtitleTextView;
        this.landingCtaButton = landingCtaButton;
        this.landingFooterTextView = landingFooterTextView;
        this.landingErrorLayout = landingErrorLayout;
        this.landingProgressBar = landingProgressBar;
        this.tooltip = tooltip;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentLandingPageBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are dropped and it stays detached until a
        // caller adds it.
        return inflate(inflater, null, false);
    }

    public static FragmentLandingPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater uses parent only for the root's layout params.
        // The later addView throws NullPointerException if attachToParent is true but parent is
        // null.
        View root = inflater.inflate(R.layout.fragment_landing_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLandingPageBinding bind(View rootView) {
        ImageSwitcher landingHeaderImageSwitcher = ViewBindings.requireView(rootView, R.id.landing_header_image_switcher);
        FSTextView landingTitleTextView = ViewBindings.requireView(rootView, R.id.landing_title_text_view);
        FSTextView landingSubtitleTextView = ViewBindings.requireView(rootView, R.id.landing_subtitle_text_view);
        FSButton landingCtaButton = ViewBindings.requireView(rootView, R.id.landing_cta_button);
        FSTextView landingFooterTextView = ViewBindings.requireView(rootView, R.id.landing_footer_text_view);
        FullScreenError landingErrorLayout = ViewBindings.requireView(rootView, R.id.landing_error_layout);
        ProgressBar landingProgressBar = ViewBindings.requireView(rootView, R.id.landing_progress_bar);
        View tooltip = ViewBindings.requireView(rootView, R.id.tooltip);
        // (FrameLayout) rootView throws ClassCastException when bind gets a root of another type.
        return new FragmentLandingPageBinding((FrameLayout) rootView, landingHeaderImageSwitcher, landingTitleTextView, landingSubtitleTextView, landingCtaButton, landingFooterTextView, landingErrorLayout, landingProgressBar, tooltip);
    }
}
