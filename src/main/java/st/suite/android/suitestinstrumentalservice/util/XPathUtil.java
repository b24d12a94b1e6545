/*
 * Evaluates an XPath expression against an XML string with the javax.xml.xpath API. It can return
 * a single element or a node list, and it can parse an integer attribute from an element.
 * XPathEvaluator parses the XML string again on every call and casts the result to the type that
 * matches the requested QName.
 */
package st.suite.android.suitestinstrumentalservice.util;

import java.io.StringReader;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import st.suite.android.suitestinstrumentalservice.view_util.GenerateXmlViewTree;

public class XPathUtil {

    private static XPathFactory factory = XPathFactory.newInstance();

    public static Element findElementByXPath(String xmlString, String xPathString) throws XPathExpressionException {
        // NODE yields null when nothing matches; a match that is not an Element, such as an
        // attribute node, fails the cast.
        return (Element) new XPathEvaluator<Node>().evaluate(xPathString, xmlString, XPathConstants.NODE);
    }

    public static NodeList findElementsByXPath(String xmlString, String xPathString) throws XPathExpressionException {
        return new XPathEvaluator<NodeList>().evaluate(xPathString, xmlString, XPathConstants.NODESET);
    }

    public static int getIntAttributeFromElement(Element element, GenerateXmlViewTree.Attribute attribute) {
        // A missing attribute reads as an empty string, so parseInt throws NumberFormatException,
        // as it does for any non-integer text.
        return Integer.parseInt(element.getAttribute(attribute.xml()));
    }

    public static class XPathEvaluator<RESULT> {

        private XPathEvaluator() {}

        @SuppressWarnings("unchecked")
        public RESULT evaluate(String xPathString, String xmlString, QName qName) throws XPathExpressionException {
            RESULT result;
            // Each evaluation gets a new XPath object from the shared factory.
            javax.xml.xpath.XPath xPath = factory.newXPath();
            try {
                // RESULT must match qName, Node for NODE and NodeList for NODESET; the erased cast
                // does not check this, so a mismatch fails where the caller uses the result.
                result = (RESULT) xPath.evaluate(xPathString, new InputSource(new StringReader(xmlString)), qName);
            } catch (XPathExpressionException e) {
                // The error is logged and then rethrown unchanged to the caller.
                Log.error("Exception while look up root view tree by xpath.", e);
                throw e;
            }
            return result;
        }
    }

}
