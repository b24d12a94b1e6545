/*
 * Carries a successful reply that lists suggested UI elements along with an optional structure
 * list. Each Element bundles an id, a display name, an xpath selector and info built from the
 * chosen view. The view handle travels with the object but is kept out of the serialized form.
 */
package st.suite.android.suitestinstrumentalservice.communication.model.response;

import java.util.List;
import java.util.Set;

import st.suite.android.suitestinstrumentalservice.communication.model.AdminCommand;
import st.suite.android.suitestinstrumentalservice.view_util.SelectedViewCrawler;

public class ElementSuggestionResponse extends BasicResponse {

    /**
     * Leaves elements and structure null, so the reply carries only uid and SUCCESS.
     */
    public ElementSuggestionResponse(int uid) {
        super(uid, Result.SUCCESS);
    }

    public ElementSuggestionResponse(int uid, Set<Element> elements, List<AdminCommandStructureResponse.StructureItem> structure) {
        super(uid, Result.SUCCESS);
        this.elements = elements;
        this.structure = structure;
    }

    public static class Element {

        public Element(String id, String name, String xpath, SelectedViewCrawler.SelectedView selectedViewCrawler) {
            _id = id;
            this.name = name;
            selectors = new AdminCommand.Selectors();
            selectors.xpath = xpath;
            this.selectedView = selectedViewCrawler;
            // Reads selectedViewCrawler.view, so a null SelectedView throws here.
            info = new AdminCommandResponse.Info(selectedViewCrawler.view);
        }
        public String _id;
        public String name;
        public AdminCommand.Selectors selectors;
        /**
         * transient keeps the live view reference out of serialization.
         */
        public transient SelectedViewCrawler.SelectedView selectedView;
        public AdminCommandResponse.Info info;
        }

    public Set<Element> elements;
    public List<AdminCommandStructureResponse.StructureItem> structure;

}
