/*
 * Lets the pager apply window insets to itself first, then offers the same insets to each child.
 * Every side is narrowed to the smallest value reported by the pager or any child. A single Rect
 * is reused as scratch space on each call, so overlapping calls would share it.
 */
package app.ui.pager;

import android.graphics.Rect;
import android.view.View;

import view.sequence.OverlayState;
import view.sequence.ViewInsets;
import view.sequence.ViewSupport;

/**
 * An {@link OverlayState} that applies the insets to the pager, dispatches them to every child
 * and returns the insets reduced to the smallest value seen on each side.
 */
public final class ChildInsetsListener implements OverlayState {

    public final ScreenPager container;
    public final Rect tempRect;

    public ChildInsetsListener(ScreenPager container) {
        this.container = container;
        this.tempRect = new Rect();
    }


    @Override
    public final ViewInsets onApplyWindowInsets(View v, ViewInsets insets) {
        ViewInsets defaultInsets = ViewSupport.applyInsets(v, insets);
        // If applying the insets to the pager consumed them, no child is visited and the consumed
        // insets are returned unchanged.
        if (defaultInsets.impl.isConsumed()) {
            return defaultInsets;
        }
        // Starting from the pager's own values means a side can only shrink. For example, top 48
        // with children reporting 0 and 48 ends as 0.
        final Rect rect = tempRect;
        rect.left = defaultInsets.getLeftInset();
        rect.top = defaultInsets.getTopInset();
        rect.right = defaultInsets.getRightInset();
        rect.bottom = defaultInsets.getBottomInset();

        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            // Each child receives the pager's result, not the value narrowed so far, so children
            // never affect one another's input.
            final ViewInsets insets0 = ViewSupport.dispatchInsets(container.getChildAt(i), defaultInsets);
            rect.left = Math.min(insets0.getLeftInset(), rect.left);
            rect.top = Math.min(insets0.getTopInset(), rect.top);
            rect.right = Math.min(insets0.getRightInset(), rect.right);
            rect.bottom = Math.min(insets0.getBottomInset(), rect.bottom);
        }
        // With no children, the rect still holds the pager's values, so the result keeps
        // defaultInsets' four sides.
        return defaultInsets.withInsets(rect.left, rect.top, rect.right, rect.bottom);
    }
}
