/*
 * Holds a VerticalGridView root in a final field for direct access.
 */
package app.binding;

import androidx.leanback.widget.VerticalGridView;

public final class GridBinding {

    public final VerticalGridView rootView;

    public GridBinding(VerticalGridView rootView) {
        this.rootView = rootView;
    }

}
