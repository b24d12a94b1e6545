/*
 * Turns the generic view crawl into a yes/no search. Subclasses implement the three-argument
 * onNewChild, and the first view for which it returns true stops the whole crawl. Call run()
 * before getResult(), which reports whether such a view was found.
 */
package st.suite.android.suitestinstrumentalservice.view_util;

import android.view.View;

import st.suite.android.suitestinstrumentalservice.SuitestActivityHandler;

public abstract class AbstractCustomViewCrawler extends AbstractViewCrawler<Boolean, AbstractCustomViewCrawler> {

    private boolean found;

    public AbstractCustomViewCrawler(SuitestActivityHandler.LatestView latestView, boolean generateXPath) {
        super(latestView, generateXPath);
    }

    public AbstractCustomViewCrawler(SuitestActivityHandler.LatestView latestView, boolean generateXPath, boolean isReverse) {
        super(latestView, generateXPath, isReverse);
    }

    public abstract boolean onNewChild(View v, String elementXPath, AbsValues absValues);

    @Override
    public AbstractCustomViewCrawler run() {
        crawlViewTree();
        return this;
    }

    @Override
    public Boolean getResult() {
        return found;
    }

    @Override
    public CrawlResponseItem onNewChild(View v, String elementXPath, AbsValues absValues, CrawlResponseItem crawlResponseItem) {
        CrawlResponseItem item = new CrawlResponseItem();
        // found is overwritten on every visit, but a true result ends the crawl, so it stays true
        // only when some view matched and is false after a full crawl without a match.
        found = item.isFinished = onNewChild(v, elementXPath, absValues);
        return item;
    }
}
