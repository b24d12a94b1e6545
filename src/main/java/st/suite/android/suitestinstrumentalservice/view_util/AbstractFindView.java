/*
 * Finds the first view, in crawl order from the given parent, that satisfies the subclass's
 * onNewChild(View) predicate, without building XPaths. run() crawls, then getResult() returns the
 * match, or null when none matched.
 */
package st.suite.android.suitestinstrumentalservice.view_util;

import android.view.View;

import st.suite.android.suitestinstrumentalservice.SuitestActivityHandler;

public abstract class AbstractFindView<RESULT extends View> extends AbstractViewCrawler<RESULT, AbstractFindView> {

    private RESULT result;

    public abstract boolean onNewChild(View v);

    public AbstractFindView(View parent) {
        super(new SuitestActivityHandler.LatestView(parent), false);
    }

    @Override
    public CrawlResponseItem onNewChild(View v, String elementXPath, AbsValues absValues, CrawlResponseItem crawlResponseItem) {
        CrawlResponseItem item = new CrawlResponseItem();
        // A true predicate both stops the crawl and records the view.
        if (item.isFinished = onNewChild(v)) {
            result = (RESULT) v;
        }
        return item;
    }

    @Override
    public RESULT getResult() {
        return result;
    }

    @Override
    public AbstractFindView<RESULT> run() {
        crawlViewTree();
        return this;
    }
}
