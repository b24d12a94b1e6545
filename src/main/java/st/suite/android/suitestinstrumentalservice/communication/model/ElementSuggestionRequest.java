/*
 * Request listing element strings; withStructure stays true unless the JSON sets it.
 */
package st.suite.android.suitestinstrumentalservice.communication.model;

import java.util.List;

public class ElementSuggestionRequest extends BasicRequest {
    public List<String> elements;
    public boolean withStructure = true;
}
