package app.binding;

import android.widget.FrameLayout;

public final class SimpleFrameBinding {

    /**
     * Layout whose only view is its frame root.
     */
    public final FrameLayout rootView;

    public SimpleFrameBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

}
