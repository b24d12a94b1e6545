/*
 * Walks an activity's view hierarchy depth-first and reports each view to overridable hooks,
 * optionally with a generated XPath and its absolute position and scale. A subclass steers the
 * walk through the CrawlResponseItem it returns: isFinished stops everything, and isSatisfied
 * skips the remaining siblings. The item returned for a view becomes the parent item of that
 * view's children, so positions and attached data flow downward. When the latest view has
 * fragments, synthetic Root and per-fragment nodes are reported through the StructureItem
 * overloads.
 */
package st.suite.android.suitestinstrumentalservice.view_util;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import st.suite.android.suitestinstrumentalservice.SuitestActivityHandler;
import st.suite.android.suitestinstrumentalservice.communication.model.response.AdminCommandStructureResponse.StructureItem;

public abstract class AbstractViewCrawler<RESULT, SELF> implements ViewUtilInterface<RESULT, SELF> {

    private final SuitestActivityHandler.LatestView latestView;
    private final boolean isReverse;
    private final boolean generateXPath;
    /**
     * Shared counter for onViewVisibilityIndexKnown. It is never reset, so a second crawl by the
     * same instance continues the numbering.
     */
    private int visibilityIndex;

    public AbstractViewCrawler(SuitestActivityHandler.LatestView latestView, boolean generateXPath) {
        this.latestView = latestView;
        this.generateXPath = generateXPath;
        this.isReverse = false;
    }

    public AbstractViewCrawler(SuitestActivityHandler.LatestView latestView, boolean generateXPath, boolean isReverse) {
        this.latestView = latestView;
        this.generateXPath = generateXPath;
        this.isReverse = isReverse;
    }

    public static class XPathHelper {
        public static class XPathBuilder {
            public boolean previousElementOmitted = false;

            private XPathBuilder() {
            }

            /**
             * Walks the chain from the view up to the root and prepends each kept step, so the
             * result reads root first and always starts with //. The nearest element carrying an
             * id gets an id predicate. An element with same-name siblings gets a positional index.
             * Any other element above the view is dropped if it is a plain layout or sits above an
             * indexed step. Example: Custom > LinearLayout > TextView, with no ids or same-name
             * siblings, gives //Custom//TextView.
             */
            private String getFinalXPath(List<Element> absolutePath) {
                StringBuilder finalXPath = new StringBuilder("/");
                boolean parentFoundById = false;
                boolean parentFoundByIndex = false;
                boolean atLeast1ElementAdded = false;
                for (int i = absolutePath.size() - 1; i >= 0; i--) {
                    Element element = absolutePath.get(i);
                    StringBuilder localXPath = new StringBuilder("/");
                    if (!parentFoundById && element.id != null) {
                        localXPath.append(element.name)
                                  .append("[@").append(GenerateXmlViewTree.Attribute.ID.xml())
                                  .append("=\"").append(element.id).append("\"]");
                        parentFoundById = true;
                    } else {
                        if (element.sameTagSiblingsCounter > 1) {
                            localXPath.append(element.name)
                                      .append("[").append(element.sameTagSiblingsIndex).append("]");
                            parentFoundByIndex = true;
                        } else {
                            if (atLeast1ElementAdded && (omittableViews.contains(element.name.toLowerCase()) || parentFoundByIndex)) {
                                previousElementOmitted = true;
                                continue; // omit all superfluous layouts in XPath
                            }
                            localXPath.append(element.name);
                        }
                    }
                    atLeast1ElementAdded = true;
                    insertToFinalXPath(finalXPath, localXPath);
                }
                return finalXPath.toString();
            }

            private void insertToFinalXPath(StringBuilder finalXPath, StringBuilder localXPath) {
                // A trailing slash after a dropped step makes the join a //, so the path still
                // matches across the missing levels.
                if (previousElementOmitted) {
                    localXPath.append("/");
                }
                finalXPath.insert(1, localXPath.toString());
                previousElementOmitted = false;
            }
        }

        private static final Set<String> omittableViews = new HashSet<>();
        static {
            omittableViews.add("relativelayout");
            omittableViews.add("linearlayout");
            omittableViews.add("framelayout");
        }

        public List<Element> absolutePath = new ArrayList<>();

        public class Element {
            public String id;
            public String name;
            public String sameTagSiblingsIndex;
            /**
             * The number of siblings sharing this node name. Above 1, the step gets
             * sameTagSiblingsIndex as a positional predicate. A value of 0 marks a node whose
             * siblings were never counted.
             */
            public int sameTagSiblingsCounter;

            public Element(String id, String name, String sameTagSiblingsIndex, int sameTagSiblingsCounter) {
                this.id = id;
                this.name = name;
                this.sameTagSiblingsIndex = sameTagSiblingsIndex;
                this.sameTagSiblingsCounter = sameTagSiblingsCounter;
            }
        }

        public XPathHelper() {
        }

        public XPathHelper(List<Element> absolutePath) {
            this.absolutePath.addAll(absolutePath);
        }

        public void addElement(String viewId, String name, int sameNameSmallerOrdinalNumber, int sameNameCounter) {
            absolutePath.add(new Element(viewId, name, String.valueOf(sameNameSmallerOrdinalNumber), sameNameCounter));
        }

        public String getFinalXPath() {
            return new XPathBuilder().getFinalXPath(this.absolutePath);
        }
    }

    /**
     * Visits every child of parent and returns false only when some descendant's item set
     * isFinished, so the stop propagates through every level. A leaf view or an empty group just
     * gets its visibility index and returns true.
     */
    private boolean crawlViewTree(View parent, XPathHelper rootxPathHelper, CrawlResponseItem parentCrawlResponseItem) {
        if (!(parent instanceof ViewGroup)) {
            onViewVisibilityIndexKnown(parent, ++visibilityIndex);
            return true;
        }
        ViewGroup parentGroup = (ViewGroup) parent;
        if (parentGroup.getChildCount() == 0) {
            onViewVisibilityIndexKnown(parent, ++visibilityIndex);
            return true;
        }
        // Built only when XPaths are on. For each child node name, it maps each child to its
        // 1-based ordinal among same-name siblings, and the map's size is the sibling count. For
        // children TextView, Button, TextView, the second TextView gets the step TextView[2] and
        // Button gets no index.
        Map<String, Map<View, Integer>> nameMap = null;
        if (rootxPathHelper != null) {
            nameMap = new HashMap<>();
            for (int j = 0; j < parentGroup.getChildCount(); j++) {
                View childView = parentGroup.getChildAt(j);
                String nodeName = Util.getNodeName(childView);
                Map<View, Integer> subNameMap;
                int sameNameCounter;
                if (nameMap.containsKey(nodeName)) {
                    subNameMap = nameMap.get(nodeName);
                    sameNameCounter = subNameMap.size() + 1;
                } else {
                    subNameMap = new HashMap<>();
                    sameNameCounter = 1;
                }
                subNameMap.put(childView, sameNameCounter);
                nameMap.put(nodeName, subNameMap);
            }
        }
        boolean goToNextChild = true;
        for (int i = isReverse ? parentGroup.getChildCount() - 1 : 0; goToNextChild; ) {
            XPathHelper xPathHelper = rootxPathHelper == null ? null : new XPathHelper(rootxPathHelper.absolutePath);
            View currentChildView = parentGroup.getChildAt(i);
            CrawlResponseItem currentCrawlResponseItem = crawlViewTreeItem(currentChildView, xPathHelper, nameMap, parentCrawlResponseItem);
            // Returns before this group gets a visibility index, so the views on the path to the
            // finishing view receive none.
            if (currentCrawlResponseItem.isFinished) {
                return false;
            }
            // Skips the remaining siblings, but the group still gets its index and its ancestors
            // keep crawling.
            if (currentCrawlResponseItem.isSatisfied) {
                break;
            }
            if (isReverse) {
                i -= 1;
                goToNextChild = i > -1;
            } else {
                i += 1;
                goToNextChild = i < parentGroup.getChildCount();
            }
        }
        // Numbering is post-order: a group is numbered after all its children. In forward mode the
        // first leaf gets 1 and the outermost view gets the highest number.
        onViewVisibilityIndexKnown(parent, ++visibilityIndex);
        return true;
    }

    /**
     * Reports one view, then its subtree. The hook runs before the recursion, so parents are seen
     * before children, while onNewChildEnd runs only after the whole subtree.
     */
    private CrawlResponseItem crawlViewTreeItem(View view, XPathHelper xPathHelper, Map<String, Map<View, Integer>> nameMap, CrawlResponseItem parentCrawlResponseItem) {
        String localXPath = null;
        if (xPathHelper != null) {
            String nodeName = Util.getNodeName(view);
            Map<View, Integer> ordinalNumbers = nameMap == null ? null : nameMap.get(nodeName);
            // With no sibling map, as for the crawl's root view, the index and count are 0, so the
            // step carries no positional predicate.
            xPathHelper.addElement(Util.getIdOfView(view), nodeName, ordinalNumbers == null ? 0 : ordinalNumbers.get(view), ordinalNumbers == null ? 0 : ordinalNumbers.size());
            localXPath = xPathHelper.getFinalXPath();
        }
        AbsValues absValues = new AbsValues(view, parentCrawlResponseItem);
        CrawlResponseItem currentCrawlResponseItem = onNewChild(view, localXPath, absValues, parentCrawlResponseItem);
        // Absolute values are written into the returned item after the hook runs, and the view's
        // children compute their own positions from them.
        currentCrawlResponseItem.absX = absValues.left;
        currentCrawlResponseItem.absY = absValues.top;
        currentCrawlResponseItem.absScaleX = absValues.parentScaleX * view.getScaleX();
        currentCrawlResponseItem.absScaleY = absValues.parentScaleY * view.getScaleY();
        if (currentCrawlResponseItem.isFinished) {
            return currentCrawlResponseItem;
        }
        if (!crawlViewTree(view, xPathHelper, currentCrawlResponseItem)) {
            currentCrawlResponseItem.isFinished = true;
            return currentCrawlResponseItem;
        }
        onNewChildEnd(view);
        return currentCrawlResponseItem;
    }

    public final void crawlViewTree() {
        if (latestView == null) {
            return;
        }
        // Fragments produce a synthetic tree. Root has id 1000000 and the activity's view tree
        // sits beneath it. Then comes one node per fragment, with ids 1000001, 1000002 and so on,
        // each holding that fragment's child views.
        if (latestView.hasFragments()) {
            int abc_starting_index = 1000000;
            final String id_text = String.valueOf(abc_starting_index);
            StructureItem rootStructureItem = new StructureItem(1, "Root", id_text);
            CrawlResponseItem rootResponseItem = onNewChild(rootStructureItem, "//", new AbsValues(), null);
            crawlViewTreeItem(latestView.view, generateXPath ? new XPathHelper() : null, null, rootResponseItem);
            int i = 0;
            // Each fragment is crawled whatever the earlier passes returned.
            for (View fragmentView : latestView.getFragments().values()) {
                final String fragment_title_text = "ShadowFragment" + st.suite.android.suitestinstrumentalservice.util.Util.abcBase26(i).toUpperCase();
                final String fragment_id_text = String.valueOf(abc_starting_index + i + 1);
                StructureItem id_text_fragment = new StructureItem(1, fragment_title_text, fragment_id_text);
                CrawlResponseItem responseNode = onNewChild(id_text_fragment, "//Root/", new AbsValues(), rootResponseItem);
                // The fragment view itself is not reported, and its children hang off the
                // synthetic node. They start from a fresh chain, so their XPaths begin at the
                // fragment's children.
                crawlViewTree(fragmentView, generateXPath ? new XPathHelper() : null, responseNode);
                onNewChildEnd(id_text_fragment);
                i++;
            }
            onNewChildEnd(rootStructureItem);
        } else {
            crawlViewTreeItem(latestView.view, generateXPath ? new XPathHelper() : null, null, null);
        }
    }

    /**
     * Tests a screen point against the view's on-screen location and unscaled width and height.
     * RectF.contains excludes the right and bottom edges.
     */
    public final boolean isInside(View v, float x, float y) {
        int[] absCoordinates = new int[2];
        v.getLocationOnScreen(absCoordinates);
        int absX = absCoordinates[0];
        int absY = absCoordinates[1];
        RectF viewVisibleFragment = new RectF(absX, absY, absX + v.getWidth(), absY + v.getHeight());
        return viewVisibleFragment.contains(x, y);
    }

    /**
     * The defaults return an item with both flags false, so a crawler that overrides nothing walks
     * the whole tree.
     */
    public CrawlResponseItem onNewChild(View v, String elementXPath, AbsValues absValues, CrawlResponseItem crawlResponseItem) {
        return new CrawlResponseItem();
    }

    public CrawlResponseItem onNewChild(StructureItem v, String elementXPath, AbsValues absValues, CrawlResponseItem crawlResponseItem) {
        return new CrawlResponseItem();
    }

    public void onNewChildEnd(View v) {
    }

    public void onNewChildEnd(StructureItem v) {
    }

    public void onViewVisibilityIndexKnown(View v, int index) {
    }

    @Override
    public abstract RESULT getResult();

    @Override
    public abstract SELF run();

    public static class CrawlResponseItem {
        public boolean isFinished;
        /**
         * Unlike isFinished, this affects only the rest of this view's siblings.
         */
        public boolean isSatisfied;
        public int absX;
        public int absY;
        public float absScaleX = 1f;
        public float absScaleY = 1f;
        public StructureItem structureItem;

        public CrawlResponseItem() {
        }

        public CrawlResponseItem(boolean isSatisfied) {
            this.isSatisfied = isSatisfied;
        }

        public CrawlResponseItem(boolean isSatisfied, StructureItem structureItem) {
            this.isSatisfied = isSatisfied;
            this.structureItem = structureItem;
        }

        public CrawlResponseItem setFinished(boolean finished) {
            isFinished = finished;
            return this;
        }
    }

    public static class AbsValues {
        public int left;
        public int top;
        public float parentScaleX = 1.0f;
        public float parentScaleY = 1.0f;

        public AbsValues() {
        }

        /**
         * Without a parent item, the view's own getX/getY are used. With one, the child's offset
         * is scaled by the parent's absolute scale and added to the parent's absolute position,
         * and offsets that are not positive count as 0. Example: a parent at absX 100 with scale 2
         * and a child with getX 30 gives left 160, while a child with getX -10 gives 100.
         */
        public AbsValues(View view, CrawlResponseItem parentCrawlResponseItem) {
            left = (int) view.getX();
            top = (int) view.getY();
            if (parentCrawlResponseItem != null) {
                parentScaleX = parentCrawlResponseItem.absScaleX;
                parentScaleY = parentCrawlResponseItem.absScaleY;
                left = parentCrawlResponseItem.absX + ((view.getX() > 0) ? (int) (view.getX() * parentCrawlResponseItem.absScaleX) : 0);
                top = parentCrawlResponseItem.absY + ((view.getY() > 0) ? (int) (view.getY() * parentCrawlResponseItem.absScaleY) : 0);
            }
        }
    }
}
