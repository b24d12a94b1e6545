/*
 * Helper view that records a progress value and two boolean flags read from XML attributes. j lets
 * the superclass process the attributes first, then reads the flags from the styled array.
 * setProgress stores the progress, then, depending on o, either refreshes its view array from the
 * parent ConstraintLayout or walks the parent's children. The MotionHelper.Listener transition
 * callbacks are empty.
 */
package motion;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.utils.StyleableAttrs;

public final class MotionFlagLayout extends androidx.constraintlayout.widget.a_2 implements MotionHelper.Listener {
    public float progress;
    public boolean flagA;
    public boolean flagB;
    public View[] viewArray;

    @Override
    public final void j(AttributeSet attrs) {
        super.j(attrs);
        if (attrs != null) {
            // Only runs when attributes were supplied. A view created without XML keeps both flags
            // false.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.motionFlagLayoutAttrs);
            int indexCount = typedArray.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = typedArray.getIndex(i);
                // Index 1 of the styled array sets flagA and index 0 sets flagB; each keeps its
                // current value as the default.
                if (index == 1) {
                    flagA = typedArray.getBoolean(index, this.flagA);
                } else if (index == 0) {
                    flagB = typedArray.getBoolean(index, this.flagB);
                }
            }
            // The TypedArray is recycled once all indices are read, as Android requires, and is
            // not used after this.
            typedArray.recycle();
        }
    }

    /**
     * Required by MotionHelper.Listener; it has no effect here.
     */
    @Override
    public final void onTransitionEnd() {
    }

    @Override
    public final void onTransitionStart() {
    }

    public void setProgress(float f) {
        // Stored before any branching, so getProgress returns the latest value whichever path
        // runs.
        progress = f;
        if (o > 0) {
            // Casts the parent, so a parent that is not a ConstraintLayout throws
            // ClassCastException here.
            ConstraintLayout parent = (ConstraintLayout) getParent();
            View[] viewArr = this.t;
            // Reuses the existing t array when its length already equals o, avoiding an allocation
            // on every progress update.
            if (viewArr == null || viewArr.length != o) {
                this.t = new View[o];
            }
            for (int i = 0; i < o; i++) {
                this.t[i] = parent.c_4.get(c[i]);
            }
            // viewArray shares the same array object as t; it is not a copy.
            viewArray = this.t;
            int length2 = viewArray.length;
            // Each view is read but left unchanged
            for (int i2 = 0; i2 < length2; i2++) {
                View view = viewArray[i2];
            }
            return;
        }
        // Reached only when o is not positive, and the parent must then be a ViewGroup.
        ViewGroup parent = (ViewGroup) getParent();
        int childCount = parent.getChildCount();
        for (int i3 = 0; i3 < childCount; i3++) {
            boolean isFlagLayout = parent.getChildAt(i3) instanceof MotionFlagLayout;
        }
    }

    public float getProgress() {
        return this.progress;
    }

    protected MotionFlagLayout() {
        super(null);
    }
}
