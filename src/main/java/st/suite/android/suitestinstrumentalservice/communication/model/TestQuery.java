/*
 * Gson-bound query whose only Type, CLEAR_APP_DATA, is read from "clearAppData".
 */
package st.suite.android.suitestinstrumentalservice.communication.model;

import com.google.gson.annotations.SerializedName;

public class TestQuery {
    public Type type;

    public enum Type {
        @SerializedName("clearAppData")
        CLEAR_APP_DATA;
    }
}
