/*
 * A subclass supplies the three callbacks. On each call, find evaluates the XPath on the stored
 * XML, calls back, and also returns the matched element's _ID attribute.
 */
package st.suite.android.suitestinstrumentalservice.util;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import st.suite.android.suitestinstrumentalservice.view_util.GenerateXmlViewTree;

/**
 * Looks up elements of a view tree XML by XPath and reports exactly one outcome: the element at
 * the wanted index with the number of matches, no match, or a bad expression.
 */
public abstract class AbstractFindElementsByXPath {

    private final String xml;

    public AbstractFindElementsByXPath(String xml) {
        this.xml = xml;
    }

    public abstract void onElementFound(Element element, int count);

    public abstract void onElementNotFound();

    public abstract void onXPathExpressionException(XPathExpressionException e);

    /**
     * Returns the _ID (identity hash) of the element found at the 0-based index, or null.
     */
    public String find(String xPath, int index) {
        final NodeList nodes;
        try {
            nodes = XPathUtil.findElementsByXPath(xml, xPath);
        } catch (XPathExpressionException e) {
            onXPathExpressionException(e);
            return null;
        }
        // Example: with 3 matches, index 2 is found and reported with count 3, but index 3 is not
        // found. A match that is not an element, such as a text node, is also not found.
        if (index < 0 || index >= nodes.getLength() || !(nodes.item(index) instanceof Element)) {
            onElementNotFound();
            return null;
        }
        final Element element = (Element) nodes.item(index);
        // The count is all matches, whether they are elements or not.
        onElementFound(element, nodes.getLength());
        return element.getAttribute(GenerateXmlViewTree.Attribute._ID.xml());
    }
}
