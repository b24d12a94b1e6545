/*
 * Collects element suggestions: leaf views that have an id and lie at least partly on screen, each
 * with its generated XPath and absolute position. find() runs a one-off crawler over the latest
 * view and gathers matches into an insertion-ordered set.
 */
package st.suite.android.suitestinstrumentalservice.view_util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashSet;
import java.util.Set;

import st.suite.android.suitestinstrumentalservice.SuitestActivityHandler;
import st.suite.android.suitestinstrumentalservice.SuitestInstrumentalApplication;
import st.suite.android.suitestinstrumentalservice.communication.model.response.ElementSuggestionResponse;

public class FindSuggestedElements {
    /**
     * Screen size is read once, when this object is created.
     */
    private final int displayWidth = SuitestInstrumentalApplication.getScreenWidth();
    private final int displayHeight = SuitestInstrumentalApplication.getScreenHeight();

    private boolean isVisible(View view) {
        if (view == null) return false;
        if (!view.isShown()) return false;
        final Rect viewRect = new Rect();
        view.getGlobalVisibleRect(viewRect);
        final Rect screenRect = new Rect(0, 0, displayWidth, displayHeight);
        // Rect.intersect also shrinks viewRect to the overlap. Only its true/false result is used
        // here, meaning some part of the view lies within the screen.
        return viewRect.intersect(screenRect);
    }

    public Set<ElementSuggestionResponse.Element> find(SuitestActivityHandler.LatestView latestView) {
        final Set<ElementSuggestionResponse.Element> suggestedElements = new LinkedHashSet<>();
        new AbstractSelectedViewCrawler(latestView, false) {
            @Override
            public CrawlResponseItem onNewChild(View v, String elementXPath, AbsValues absValues, CrawlResponseItem crawlResponseItem) {
                if (Util.getIdOfView(v) != null
                        && !(v instanceof ViewGroup)
                        && isVisible(v)) {
                    final SelectedViewCrawler.SelectedView selectedView = createSelectedView(v, elementXPath, absValues);
                    suggestedElements.add(new ElementSuggestionResponse.Element(Util.getUniqueViewId(v), Util.getNodeName(v), elementXPath, selectedView));
                }
                // The default item keeps both flags false, so the whole tree is visited.
                return super.onNewChild(v, elementXPath, absValues, crawlResponseItem);
            }

            @Override
            public Object run() {
                crawlViewTree();
                return this;
            }
        }.run();
        return suggestedElements;
    }
}
