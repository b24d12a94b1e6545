/*
 * Gson-bound request whose Type, mapped from wire names such as "elementExists" or "setText",
 * selects what to read from or do to the screen. selector picks the target element and value
 * carries text. The int interval fields stay 0 when absent from the JSON.
 */
package st.suite.android.suitestinstrumentalservice.communication.model;

import com.google.gson.annotations.SerializedName;

public class DataGrabberRequest extends BasicRequest{
    public Type type;

    public AdminCommand.Selectors selector;
    public int cancelInterval;
    public int repeatInterval;
    public String id;
    public String value;

    public enum Type {
        @SerializedName("elementExists")
        ELEMENT_EXISTS,

        @SerializedName("elementProps")
        ELEMENT_PROPS,

        @SerializedName("location")
        LOCATION,

        @SerializedName("cancelInterval")
        CANCEL_INTERVAL,

        @SerializedName("setText")
        SET_TEXT,

        @SerializedName("screenshot")
        SCREENSHOT,

        @SerializedName("focusElement")
        FOCUS_ELEMENT
    }
}
