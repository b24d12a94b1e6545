/*
 * Wraps the splash screen's view tree in an object that holds its root FrameLayout, the logo image
 * and a full-screen error view. The inflate overloads create the tree from
 * R.layout.fragment_splash, optionally attach it to a parent and hand it to bind, which resolves
 * the two children by id and casts the root.
 */
package au.com.velsarex.ares.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.common.carousel.tv.widgets.FullScreenError;

/**
 * Binding for layout/fragment_splash.xml, written by hand in the form of a generated view binding.
 */
public final class FragmentSplashBinding {

    public final FrameLayout rootView;
    public final ImageView logoBg;
    public final FullScreenError layoutSplashError;

    public FragmentSplashBinding(FrameLayout rootView, ImageView logoBg, FullScreenError layoutSplashError) {
        this.rootView = rootView;
        this.logoBg = logoBg;
        this.layoutSplashError = layoutSplashError;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentSplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root its layout params; attachment
        // follows only if requested, and then parent must not be null.
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSplashBinding bind(View rootView) {
        ImageView logoBg = ViewBindings.requireView(rootView, R.id.logo_bg);
        FullScreenError layoutSplashError = ViewBindings.requireView(rootView, R.id.layout_splash_error);
        return new FragmentSplashBinding((FrameLayout) rootView, logoBg, layoutSplashError);
    }
}
