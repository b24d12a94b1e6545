/*
 * Builds the structure response: a tree of StructureItem nodes shaped like DOM nodes, each with a
 * nodeType, nodeName, unique _id and Info attributes. Element nodes use DOM type 1. Text nodes use
 * type 3 and the name "#text". A view whose Info has text gets one text child carrying that text.
 * type is fixed to STRUCTURE.
 */
package st.suite.android.suitestinstrumentalservice.communication.model.response;

import android.view.View;

import formatting.InfoLineFormatter;

import java.util.ArrayList;
import java.util.List;

import st.suite.android.suitestinstrumentalservice.view_util.Util;

public class AdminCommandStructureResponse {
    public AdminCommandResponse.Type type = AdminCommandResponse.Type.STRUCTURE;
    public List<StructureItem> structure;
    public int uid;

    public static final int NODE_TYPE_ELEMENT = 1;
    public static final int NODE_TYPE_TEXT = 3;

    public static final String NODE_NAME_TEXT = "#text";

    public AdminCommandStructureResponse(List<StructureItem> structure, int uid) {
        this.structure = structure;
        this.uid = uid;
    }


    public static class StructureItem {
        public int nodeType = NODE_TYPE_ELEMENT;
        public String nodeName;
        public String nodeValue;
        public String _id;
        public AdminCommandResponse.Info attributes;
        public List<StructureItem> children;

        /**
         * children stays null, not an empty list, when the view has no text. Info sets text only
         * for a TextView, so other views never get a text child.
         */
        public StructureItem(View view) {
            this.nodeName = Util.getNodeName(view);
            this.attributes = new AdminCommandResponse.Info(view);
            this._id = Util.getUniqueViewId(view);
            if (attributes.text != null) {
                children = new ArrayList<>();
                children.add(new StructureItem(attributes.text, _id));
            }
        }

        /**
         * Builds a text node. Its _id comes from InfoLineFormatter.format applied to "text" and
         * the parent's id, and it carries no attributes.
         */
        public StructureItem(String text, String parentId) {
            this.nodeType = NODE_TYPE_TEXT;
            this.nodeValue = text;
            this.nodeName = NODE_NAME_TEXT;
            this._id = InfoLineFormatter.format("text", parentId);
        }

        /**
         * Sets only type, name and id; attributes and children stay null.
         */
        public StructureItem(int nodeType, String nodeName, String id) {
            this.nodeType = nodeType;
            this.nodeName = nodeName;
            this._id = id;
        }

        @Override
        public String toString() {
            return "nodeName: " + nodeName + ", " +
                    "nodeId: " + _id + ", ";
        }
    }
}
