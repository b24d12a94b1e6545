/*
 * Inflates the menu options tray layout, adds it to the given container, and looks up its error
 * message, options grid and header views by ID. The lookups run in a fixed order, and each one
 * proceeds only if the previous view was found. The first absent view ends the chain with an
 * exception that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.o_2;
import androidx.leanback.widget.VerticalGridView;

import au.com.velsarex.ares.tv.R;
import au.com.velsarex.widgets.core.StmTextView;

public final class MenuOptionsTrayBinding {

    public final StmTextView ccErrorMessage;
    public final VerticalGridView optionsGrid;
    public final StmTextView header;

    public MenuOptionsTrayBinding(StmTextView ccErrorMessage, VerticalGridView optionsGrid, StmTextView header) {
        this.ccErrorMessage = ccErrorMessage;
        this.optionsGrid = optionsGrid;
        this.header = header;
    }

    public static MenuOptionsTrayBinding inflate(LayoutInflater layoutInflater, ViewGroup container) {
        // Inflating with attachToParent false and then calling addView attaches the root exactly
        // once. Because addView is called on container, container must not be null.
        View root = layoutInflater.inflate(R.layout.view_menu_options_tray, container, false);
        container.addView(root);
        // id always holds the ID currently being looked up, so a failed lookup can report exactly
        // that view.
        int id = R.id.cc_not_available_error_message;
        StmTextView ccNotAvailableErrorMessage = (StmTextView) o_2.G(root, R.id.cc_not_available_error_message);
        if (ccNotAvailableErrorMessage != null) {
            id = R.id.gridview_content_menu_options_tray;
            VerticalGridView gridviewContentMenuOptionsTray = (VerticalGridView) o_2.G(root, R.id.gridview_content_menu_options_tray);
            if (gridviewContentMenuOptionsTray != null) {
                id = R.id.header_content_menu_options_tray;
                StmTextView headerContentMenuOptionsTray = (StmTextView) o_2.G(root, R.id.header_content_menu_options_tray);
                if (headerContentMenuOptionsTray != null) {
                    LinearLayout linearLayout = (LinearLayout) root;
                    return new MenuOptionsTrayBinding(ccNotAvailableErrorMessage, gridviewContentMenuOptionsTray, headerContentMenuOptionsTray);
                }
            }
        }
        // This is reached only when a lookup returned null. getResourceName turns the remembered
        // ID into its resource name for the message. The root has already been added to container
        // at this point.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
