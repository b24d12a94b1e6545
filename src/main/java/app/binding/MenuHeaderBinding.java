/*
 * Holds a header layout's LinearLayout root and its title and subtitle text views in final fields
 * that only the constructor sets.
 */
package app.binding;

import android.widget.LinearLayout;

import au.com.velsarex.widgets.core.StmTextView;

public final class MenuHeaderBinding {

    public final LinearLayout rootView;
    public final StmTextView subtitleText;
    public final StmTextView titleText;

    public MenuHeaderBinding(LinearLayout rootView, StmTextView subtitleText, StmTextView titleText) {
        this.rootView = rootView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

}
