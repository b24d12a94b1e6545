/*
 * Locates a single node whose id matches a numeric string. Real views are compared by
 * System.identityHashCode, and synthetic fragment-tree nodes by their _id. The first match becomes
 * a SelectedView and stops the crawl. Call run(), then getResult().
 */
package st.suite.android.suitestinstrumentalservice.view_util;

import android.view.View;

import st.suite.android.suitestinstrumentalservice.SuitestActivityHandler;
import st.suite.android.suitestinstrumentalservice.communication.model.response.AdminCommandStructureResponse;

class FindViewByIdCrawler extends AbstractSelectedViewCrawler<FindViewByIdCrawler> {

    private final int viewId;
    private SelectedViewCrawler.SelectedView result;

    public FindViewByIdCrawler(SuitestActivityHandler.LatestView latestView, String id) {
        super(latestView, false);
        // A non-numeric id throws NumberFormatException here, before any crawl.
        viewId = Integer.parseInt(id);
    }

    @Override
    public CrawlResponseItem onNewChild(View v, String elementXPath, AbsValues absValues, CrawlResponseItem crawlResponseItem) {
        if (System.identityHashCode(v) == viewId) {
            result = createSelectedView(v, elementXPath, absValues);
            return new CrawlResponseItem().setFinished(true);
        }
        return super.onNewChild(v, elementXPath, absValues, crawlResponseItem);
    }

    /**
     * Reads this class's own result field, not the inherited one.
     */
    @Override
    public SelectedViewCrawler.SelectedView getResult() {
        return result;
    }

    @Override public FindViewByIdCrawler run() {
        crawlViewTree();
        return this;
    }

    @Override
    public CrawlResponseItem onNewChild(AdminCommandStructureResponse.StructureItem structureItem, String elementXPath, AbsValues absValues, CrawlResponseItem crawlResponseItem) {
        // Matches the synthetic Root or ShadowFragment nodes. The resulting SelectedView has no
        // view, only the XPath and default position values.
        if (Integer.parseInt(structureItem._id) == viewId) {
            result = createSelectedView(elementXPath, absValues);
            return new CrawlResponseItem().setFinished(true);
        }
        return super.onNewChild(structureItem, elementXPath, absValues, crawlResponseItem);
    }
}
