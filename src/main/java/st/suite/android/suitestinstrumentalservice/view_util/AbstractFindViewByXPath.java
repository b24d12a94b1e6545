/*
 * Finds a view whose generated XPath equals a given string, picking the n-th such view in crawl
 * order. XPath generation is always on here. run() crawls, then getResult() returns the view, or
 * null when there are too few matches.
 */
package st.suite.android.suitestinstrumentalservice.view_util;

import android.view.View;

import st.suite.android.suitestinstrumentalservice.SuitestActivityHandler;

public class AbstractFindViewByXPath extends AbstractViewCrawler<View, AbstractFindViewByXPath> {

    private final String xPath;
    private final int requiredIndex;
    private View found;
    private int foundCounter;

    public AbstractFindViewByXPath(SuitestActivityHandler.LatestView latestView, String xPath, int requiredIndex) {
        super(latestView, true);
        this.xPath = xPath;
        this.requiredIndex = requiredIndex;
    }

    public AbstractFindViewByXPath(SuitestActivityHandler.LatestView latestView, String xPath, int requiredIndex, boolean isReverse) {
        super(latestView, true, isReverse);
        this.xPath = xPath;
        this.requiredIndex = requiredIndex;
    }

    @Override
    public CrawlResponseItem onNewChild(View v, String elementXPath, AbsValues absValues, CrawlResponseItem crawlResponseItem) {
        CrawlResponseItem item = new CrawlResponseItem();
        if (item.isFinished = onNewChild(v, elementXPath, absValues)) {
            found = v;
        }
        return item;
    }

    @Override
    public View getResult() {
        return found;
    }

    @Override public AbstractFindViewByXPath run() {
        crawlViewTree();
        return this;
    }

    /**
     * requiredIndex is zero-based over matches in visiting order. With 1, the first matching view
     * raises foundCounter to 1 and the second returns true, ending the crawl. A negative index
     * never matches. foundCounter is not reset, so a second run() continues the count.
     */
    public boolean onNewChild(View v, String elementXPath, AbsValues absValues) {
        if (xPath.equals(elementXPath)) {
            if (foundCounter == requiredIndex) {
                return true;
            } else {
                foundCounter++;
            }
        }
        return false;
    }
}
