/*
 * Turns the crawled hierarchy into a tree of StructureItem nodes, without XPaths. Each hook call
 * attaches the new node to the structureItem carried by its parent's response item. It then
 * returns a response holding the new node, so the node's children find their parent the same way.
 * The node reported with no parent becomes the root. run() must come before getResult().
 */
package st.suite.android.suitestinstrumentalservice.view_util;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import st.suite.android.suitestinstrumentalservice.SuitestActivityHandler;
import st.suite.android.suitestinstrumentalservice.communication.model.response.AdminCommandStructureResponse.StructureItem;
import st.suite.android.suitestinstrumentalservice.util.Log;

public class ActivityViewStructureCrawler extends AbstractViewCrawler<List<StructureItem>, ActivityViewStructureCrawler> {

    private StructureItem rootStructureItem;

    public ActivityViewStructureCrawler(SuitestActivityHandler.LatestView latestView) {
        super(latestView, false);
    }

    private StructureItem viewToStructureItem(View view) {
        StructureItem structureItem = new StructureItem(view);
        return structureItem;
    }

    @Override
    public CrawlResponseItem onNewChild(View v, String elementXPath, AbsValues absValues, CrawlResponseItem crawlResponseItem) {
        return onNewChild(viewToStructureItem(v), elementXPath, absValues, crawlResponseItem);
    }

    @Override
    public List<StructureItem> getResult() {
        // The list always holds exactly one element, the root. That element is null if the crawl
        // never ran or there was no latest view. With fragments, the root is the synthetic Root
        // node.
        List<StructureItem> structureItemList = new ArrayList<>();
        structureItemList.add(rootStructureItem);
        return structureItemList;
    }

    @Override
    public ActivityViewStructureCrawler run() {
        crawlViewTree();
        return this;
    }

    @Override
    public CrawlResponseItem onNewChild(StructureItem structureItem, String elementXPath, AbsValues absValues, CrawlResponseItem crawlResponseItem) {
        if (crawlResponseItem != null) {
            StructureItem parentStructureItem = crawlResponseItem.structureItem;
            if (parentStructureItem != null) {
                if (parentStructureItem.children == null) {
                    parentStructureItem.children = new ArrayList<>();
                }
                parentStructureItem.children.add(structureItem);
            } else {
                // Every parent item produced by this class carries a node, so a missing one is
                // rejected with an exception.
                throw new RuntimeException("Parent view missing in parent response.");
            }
        } else {
            Log.debug("New root structure item : " + structureItem);
            this.rootStructureItem = structureItem;
        }
        return new CrawlResponseItem(false, structureItem);
    }
}
