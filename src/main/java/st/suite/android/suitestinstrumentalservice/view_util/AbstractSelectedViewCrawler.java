/*
 * Base for crawlers whose result is a SelectedView holding a view, its XPath and its absolute
 * position values. It always generates XPaths and leaves the decision of when to stop to
 * subclasses. result stays null unless a subclass assigns it.
 */
package st.suite.android.suitestinstrumentalservice.view_util;

import android.view.View;

import st.suite.android.suitestinstrumentalservice.SuitestActivityHandler;

public abstract class AbstractSelectedViewCrawler<SELF> extends AbstractViewCrawler<SelectedViewCrawler.SelectedView, SELF> {

    public SelectedViewCrawler.SelectedView result;

    public AbstractSelectedViewCrawler(SuitestActivityHandler.LatestView latestView, boolean isReverse) {
        super(latestView, true, isReverse);
    }

    public final SelectedViewCrawler.SelectedView createSelectedView(View view, String xPath, AbsValues absValues) {
        SelectedViewCrawler.SelectedView selectedView = new SelectedViewCrawler.SelectedView();
        selectedView.view = view;
        selectedView.absValues = absValues;
        selectedView.xPath = xPath;
        return selectedView;
    }

    /**
     * Leaves view unset, for synthetic structure nodes that have no backing View.
     */
    public final SelectedViewCrawler.SelectedView createSelectedView(String xPath, AbsValues absValues) {
        SelectedViewCrawler.SelectedView selectedView = new SelectedViewCrawler.SelectedView();
        selectedView.absValues = absValues;
        selectedView.xPath = xPath;
        return selectedView;
    }

    @Override
    public SelectedViewCrawler.SelectedView getResult() {
        return result;
    }
}
