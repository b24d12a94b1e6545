/*
 * Parses an XPath string into its slash-separated steps so that conditions can be added to a step,
 * then reassembles the text. Builder splits the path and turns each step into an XPathElement with
 * an optional name, index brackets and attribute conditions taken from its bracket. build() joins
 * each element's toString with slashes. getLastElement gives the step to refine, and its
 * addCondition calls go into the same ordered map as the parsed conditions. Condition holds one
 * URL-encoded value, its comparison operator, the logical operator that joins it to the next
 * condition, and flags that open or close a parenthesised group.
 */
package st.suite.android.suitestinstrumentalservice.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XPath {

    private final String xPath;

    private XPath(String xPath) {
        this.xPath = xPath;
    }

    @Override
    public String toString() {
        return xPath;
    }

    public static class Builder {

        public static final String DEFAULT_XPATH = "//*";

        private static final Pattern XPATH_SEGMENTS = Pattern.compile("(.[^\\[]*)");

        private final List<XPathElement> elements = new ArrayList<>();
        private final String xPath;

        public Builder(String xPath) {
            this.xPath = TextUtils.isEmpty(xPath) ? DEFAULT_XPATH : xPath;
            String splitter = "/";
            String[] elements = this.xPath.split(Pattern.quote(splitter), -1);
            Log.debug("XPath builder, elements found: " + elements.length + " in path : " + this.xPath);

            for (String element : elements) {
                this.elements.add(new XPathElement(XPATH_SEGMENTS, element));
            }

        }

        public XPath build() {
            StringBuilder xPathString = new StringBuilder();
            int i = 0;
            for (XPathElement element : elements) {
                // A slash goes between elements and never before the first, so an empty leading
                // element brings back the leading slash.
                if (i++ != 0) {
                    xPathString.append("/");
                }
                xPathString.append(element);
            }
            return new XPath(xPathString.toString());
        }

        /**
         * The constructor always adds at least one element, because split returns at least one
         * string.
         */
        public XPathElement getLastElement() {
            XPathElement xPathElement = null;
            if (elements.size() > 0) {
                xPathElement = elements.get(elements.size() - 1);
            }
            return xPathElement;
        }

        public static class XPathElement {

            /**
             * Placeholder in parts that marks where the whole condition map is printed.
             */
            private final static String ORIGINAL_CONDITIONS = "ORIGINAL_CONDITIONS";

            /**
             * Matches a numeric index bracket such as [3], and also [].
             */
            private static final Pattern INDEX_PATTERN = Pattern.compile("\\[([0-9]*)\\]");
            /**
             * Captures the key and the quoted value and skips the leading @; a value with
             * characters outside the class, such as a slash, does not match and is dropped.
             */
            private static final Pattern ATTRIBUTE_KEY_VALUE =
                Pattern.compile("([a-zA-Z0-9_\\-]*)=\"([\\., _a-zA-Z0-9\\(\\):\\-]*)\"");

            private String name;
            private List<String> parts = new ArrayList<>();
            /**
             * Keeps insertion order, so conditions print in the order they were added; adding a
             * key again replaces its condition without moving it.
             */
            private Map<String, Condition> conditions = new LinkedHashMap<>();

            public XPathElement(Pattern pattern, String value) {
                Matcher matcher = pattern.matcher(value);
                Log.debug("new xpath element: " + value);
                boolean found = false;
                while (matcher.find()) {
                    Log.debug("new xpath element, group(0): " + matcher.group(0));
                    // Only a match that does not start with '[' can be the step name, and only the
                    // first match of a segment can be like that.
                    if (!matcher.group(0).startsWith("[")) {
                        Log.debug("new xpath element, is name");
                        name = matcher.group(0);
                        continue;
                    }
                    if (isIndex(matcher.group(0))) {
                        Log.debug("new xpath element, is index");
                        parts.add(matcher.group(0));
                    } else {
                        Log.debug("new xpath element, is condition");
                        found = true;
                        // The marker takes the bracket's place, so the printed order of name,
                        // index and conditions follows the input.
                        parts.add(ORIGINAL_CONDITIONS);
                        joinConditions(matcher.group(0));
                    }
                }
                // With no condition bracket, the marker goes last, so conditions added later print
                // after any index, e.g. node[2][@id="x"].
                if (found == false) {
                    parts.add(ORIGINAL_CONDITIONS);
                }
                Log.debug("XPath builder new element, name: " + name + ", parts : " + parts.size());
            }

            private boolean isIndex(String value) {
                return INDEX_PATTERN.matcher(value).matches();
            }

            public void addCondition(String property, int value) {
                conditions.put(property, new Condition(String.valueOf(value)));
            }

            public void addCondition(String property, String value) {
                conditions.put(property, new Condition(value));
            }

            public void addCondition(String property, Condition condition) {
                conditions.put(property, condition);
            }

            /**
             * Parsed values go through Condition and so come back URL-encoded: a space turns into
             * '+' and '(' into %28.
             */
            public void joinConditions(String value) {
                Log.debug("xpath element, join condition: " + value);
                Matcher matcher = ATTRIBUTE_KEY_VALUE.matcher(value);
                while (matcher.find()) {
                    conditions.put(matcher.group(1), new Condition(matcher.group(2)));
                }
            }

            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder();
                if (name != null) {
                    builder.append(name);
                }
                // Example: text=OK with isFirst and LOP_OR, followed by text=Done with isLast,
                // prints [(@text="OK" or @text="Done")].
                for (String part : parts) {
                    if (ORIGINAL_CONDITIONS.equals(part)) {
                        // An empty map prints nothing, not even the brackets.
                        if (conditions.size() > 0) {
                            builder.append("[");
                            int j = 1;
                            for (Map.Entry<String, Condition> condition : conditions.entrySet()) {
                                Condition currentCondition = condition.getValue();
                                if (currentCondition.isFirst) {
                                    builder.append("(");
                                }
                                builder.append("@");
                                builder.append(condition.getKey());
                                builder.append(currentCondition.operator);
                                builder.append("\"");
                                builder.append(currentCondition.value);
                                builder.append("\"");
                                if (currentCondition.isLast) {
                                    builder.append(")");
                                }
                                // Each condition's own logicalOperator joins it to the next one;
                                // the last condition's operator is never printed.
                                if (j++ != conditions.entrySet().size()) {
                                    builder.append(currentCondition.logicalOperator);
                                }
                            }
                            builder.append("]");
                        }
                    } else {
                        builder.append(part);
                    }
                }
                return builder.toString();
            }
        }

        /**
         * Defaults are "=" and " and "; isFirst and isLast stay false unless a constructor sets
         * them.
         */
        public static class Condition {

            public static final String LOP_AND = " and ";
            public static final String LOP_OR  = " or ";

            public String value;
            public String operator = "=";
            public String logicalOperator = LOP_AND;
            public boolean isFirst;
            public boolean isLast;

            public Condition(String value) {
                setValue(value);
            }

            /**
             * Stores the URL-encoded form; if encoding throws, value stays null.
             */
            private void setValue(String value) {
                try {
                    this.value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Log.error("UnsupportedEncodingException, UTF-8 is not known !? " + e.getMessage());
                }
            }

            public Condition(String value, String operator) {
                setValue(value);
                this.operator = operator;
            }

            public Condition(String value, String logicalOperator, boolean isFirst, boolean isLast) {
                setValue(value);
                this.logicalOperator = logicalOperator;
                this.isFirst = isFirst;
                this.isLast = isLast;
            }

            public Condition(String value, boolean isFirst, boolean isLast) {
                setValue(value);
                this.isFirst = isFirst;
                this.isLast = isLast;
            }
        }
    }
}
