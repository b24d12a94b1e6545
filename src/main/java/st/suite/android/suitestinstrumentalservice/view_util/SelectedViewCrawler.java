/*
 * Finds the views under a screen point by crawling the view tree, with each visible view that
 * contains (x, y) recorded as a SelectedView. Each record is linked to an intersecting parent seen
 * earlier. As each view's visibility index becomes known, it is also filed in a map sorted by that
 * index, which getHigher and getLower walk to step between overlapping views. run() crawls and
 * then picks as the result the leaf record, one with no intersecting child, that has the lowest
 * visibility index; updateResult lets a caller replace that choice.
 */
package st.suite.android.suitestinstrumentalservice.view_util;

import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import st.suite.android.suitestinstrumentalservice.SuitestActivityHandler;
import st.suite.android.suitestinstrumentalservice.util.Log;

public class SelectedViewCrawler
        extends AbstractSelectedViewCrawler<SelectedViewCrawler> {

    public static class SelectedView {
        public View view;
        public SelectedView parent;
        public SelectedView child;
        public AbstractViewCrawler.AbsValues absValues;
        public String xPath;
        public int visibilityIndex;
    }

    /**
     * Keyed by view, so onNewChild can find a child's parent record and onViewVisibilityIndexKnown
     * can find the record to index.
     */
    private final Map<View, SelectedView> allIntersectingViews = new HashMap<View, SelectedView>();
    /**
     * If two records get the same visibility index, the later one replaces the earlier one here.
     */
    private final TreeMap<Integer, SelectedView> allIntersectingViewsZIndex
            = new TreeMap<Integer, SelectedViewCrawler.SelectedView>();
    private final float x;
    private final float y;

    public SelectedViewCrawler(SuitestActivityHandler.LatestView latestView, float x, float y) {
        super(latestView, true);
        this.x = x;
        this.y = y;
        Log.debug("SelectedView coordinates x: " + x + ", y: " + y);
    }

    public Map.Entry<Integer,SelectedView> getHigher(int number) {
        return allIntersectingViewsZIndex.higherEntry(number);
    }

    public Map.Entry<Integer,SelectedView> getLower(int number) {
        return allIntersectingViewsZIndex.lowerEntry(number);
    }

    @Override
    public AbstractViewCrawler.CrawlResponseItem onNewChild(final View view, String xPath,
            AbstractViewCrawler.AbsValues absValues,
            AbstractViewCrawler.CrawlResponseItem itemCreatedByCaller) {
        // Views that are not visible are neither recorded nor linked, and this method returns the
        // same response for every view.
        if (!Util.ViewVisibility.VISIBLE.name().toLowerCase().equals(Util.getVisibilityOfView(view))) {
            return new AbstractViewCrawler.CrawlResponseItem(false);
        }
        if (isInside(view, x, y)) {
            SelectedView selectedView = createSelectedView(view, xPath, absValues);
            allIntersectingViews.put(view, selectedView);
            Log.debug("onNewChild() - main view: " + view.getClass().getName());
            // A parent is linked only when it was visited before this view and also contains the
            // point; otherwise the record has no parent.
            if (view.getParent() != null
                    && view.getParent() instanceof View) { //we saw parent before current view in Z-index
                final View parentView = (View) view.getParent();
                Log.debug("onNewChild() - parent found: " + parentView.getClass().getName());
                SelectedView parent = allIntersectingViews.get(parentView);
                if (parent != null) {
                    selectedView.parent = parent;
                    if (parent.child == null) { //only the first child is kept
                        Log.debug("onNewChild() - parent set child");
                        parent.child = selectedView;
                    }
                }
            }
        }
        return new AbstractViewCrawler.CrawlResponseItem(false);
    }

    @Override
    public void onViewVisibilityIndexKnown(View view, int visibilityIndex) {
        // Only visible views recorded by onNewChild get an index; other views are ignored.
        if (Util.ViewVisibility.VISIBLE.name().toLowerCase().equals(Util.getVisibilityOfView(view))) {
            SelectedView selectedView = allIntersectingViews.get(view);
            if (selectedView != null) {
                selectedView.visibilityIndex = visibilityIndex;
                allIntersectingViewsZIndex.put(visibilityIndex, selectedView);
            }
        }
    }

    public void updateResult(SelectedView selectedView) {
        result = selectedView;
    }

    @Override
    public SelectedViewCrawler run() {
        crawlViewTree();
        // -1 marks that nothing has been picked yet. With leaf records at indexes 5 and 7, and an
        // index-3 record that has a child, the result is the index-5 record. If no record is a
        // leaf, the result is left unchanged.
        int minIndex = -1;
        for (SelectedView view : allIntersectingViews.values()) {
            Log.debug("Intersecting view: " + view.view.getClass().getName()
                    + ", xpath: " + view.xPath + ", visibilityIndex: " + view.visibilityIndex);
            int index = view.visibilityIndex;
            // pick the innermost view with the lowest visibility index
            if ((index < minIndex || minIndex == -1) && view.child == null) {
                minIndex = index;
                result = view;
            }
        }
        return this;
    }

}
