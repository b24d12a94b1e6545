/*
 * Holds typed references to the views of the multi-playback screen: a root frame, a constraint
 * container with four numbered frame slots, a selector overlay and an audio-settings text view.
 * Callers either inflate the layout through one of the two inflate methods or pass an already
 * inflated root to bind. Both paths end in bind, which looks up each child by resource id under
 * the root and hands them all to the constructor. Once built, the binding only stores the
 * references and never reassigns them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.player.common.widgets.MultiSelectorOverlay;

/**
 * Binding for layout/fragment_multi_playback.xml, written by hand in the form of a generated view binding.
 */
public final class FragmentMultiPlaybackBinding {

    /**
     * Root of the inflated layout; bind casts the view it is given to FrameLayout, so a root of
     * any other type fails there with a ClassCastException.
     */
    public final FrameLayout rootView;
    public final ConstraintLayout multiViewContainer;
    /**
     * The four slots are plain FrameLayouts found by the ids ending in _1 to _4; this class does
     * not decide which content goes into which slot.
     */
    public final FrameLayout multiViewContainer1;
    public final FrameLayout multiViewContainer2;
    public final FrameLayout multiViewContainer3;
    public final FrameLayout multiViewContainer4;
    public final MultiSelectorOverlay multiSelectorOverlay;
    public final TextView multiSelectorAudioSettings;

    public FragmentMultiPlaybackBinding(FrameLayout rootView, ConstraintLayout multiViewContainer, FrameLayout multiViewContainer1, FrameLayout multiViewContainer2, FrameLayout multiViewContainer3, FrameLayout multiViewContainer4, MultiSelectorOverlay multiSelectorOverlay, TextView multiSelectorAudioSettings) {
        this.rootView = rootView;
        this.multiViewContainer = multiViewContainer;
        this.multiViewContainer1 = multiViewContainer1;
        this.multiViewContainer2 = multiViewContainer2;
        this.multiViewContainer3 = multiViewContainer3;
        this.multiViewContainer4 = multiViewContainer4;
        this.multiSelectorOverlay = multiSelectorOverlay;
        this.multiSelectorAudioSettings = multiSelectorAudioSettings;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentMultiPlaybackBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the root is created without parent layout parameters
        // and stays detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    public static FragmentMultiPlaybackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // the parent, which is what the cast in bind needs. The parent only supplies layout
        // parameters here. When attachToParent is true the root is attached by the separate
        // addView call, and a null parent then fails there with a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_multi_playback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMultiPlaybackBinding bind(View rootView) {
        // Every child is found under rootView by id through ViewBindings.requireView, and all
        // seven lookups run before the root cast on the return line.
        ConstraintLayout multiViewContainer = ViewBindings.requireView(rootView, R.id.multi_view_container);
        FrameLayout multiViewContainer1 = ViewBindings.requireView(rootView, R.id.multi_view_container_1);
        FrameLayout multiViewContainer2 = ViewBindings.requireView(rootView, R.id.multi_view_container_2);
        FrameLayout multiViewContainer3 = ViewBindings.requireView(rootView, R.id.multi_view_container_3);
        FrameLayout multiViewContainer4 = ViewBindings.requireView(rootView, R.id.multi_view_container_4);
        MultiSelectorOverlay multiSelectorOverlay = ViewBindings.requireView(rootView, R.id.multi_selector_overlay);
        TextView multiSelectorAudioSettings = ViewBindings.requireView(rootView, R.id.multi_selector_audio_settings);
        return new FragmentMultiPlaybackBinding((FrameLayout) rootView, multiViewContainer, multiViewContainer1, multiViewContainer2, multiViewContainer3, multiViewContainer4, multiSelectorOverlay, multiSelectorAudioSettings);
    }
}
