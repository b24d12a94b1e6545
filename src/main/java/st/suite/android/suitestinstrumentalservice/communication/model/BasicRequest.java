/*
 * Base for requests that carry a uid; the field stays 0 when the JSON has none.
 */
package st.suite.android.suitestinstrumentalservice.communication.model;

public class BasicRequest {
    public int uid;
}
