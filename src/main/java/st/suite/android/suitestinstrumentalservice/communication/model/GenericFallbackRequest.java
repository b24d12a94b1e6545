/*
 * Reads only uid, which stays UNSET (-1) when the JSON has none, distinct from a real 0.
 */
package st.suite.android.suitestinstrumentalservice.communication.model;

public class GenericFallbackRequest {
    public static final int UNSET = -1;

    public int uid = UNSET;
}
