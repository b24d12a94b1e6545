/*
 * Response to a data grabber request. Each constructor sets uid plus one payload, such as
 * elementExists, an error type, a location or element properties, and leaves the other payload
 * fields null. The setters return this so calls can be chained, for example new
 * DataGrabberResponse(7).setScreenshot(true).
 */
package st.suite.android.suitestinstrumentalservice.communication.model.response;

import com.google.gson.annotations.SerializedName;

public class DataGrabberResponse {
    public int uid;
    public Boolean elementExists;
    public ErrorType errorType;
    public AdminCommandResponse.Info elementProps;
    public String location;
    public Boolean screenshot;
    public Boolean setText;
    public Boolean focusElement;

    public DataGrabberResponse(int uid) {
        this.uid = uid;
    }

    public DataGrabberResponse setFocusElement(Boolean focusElement) {
        this.focusElement = focusElement;
        return this;
    }

    /**
     * Takes a primitive, so through this setter screenshot can become true or false but never null
     * again, unlike setSetText and setFocusElement.
     */
    public DataGrabberResponse setScreenshot(boolean screenshot) {
        this.screenshot = screenshot;
        return this;
    }

    public DataGrabberResponse setSetText(Boolean setText) {
        this.setText = setText;
        return this;
    }

    public DataGrabberResponse(int uid, boolean elementExists) {
        this.uid = uid;
        this.elementExists  = elementExists;
    }

    public DataGrabberResponse(int uid, ErrorType type) {
        this.uid = uid;
        this.errorType  = type;

    }
    public DataGrabberResponse(int uid, String location) {
        this.location = location;
        this.uid = uid;
    }

    public DataGrabberResponse(int uid, AdminCommandResponse.Info elementProps) {
        this.uid = uid;
        this.elementProps  = elementProps;
    }

    /**
     * Error kinds with their wire names, such as SYNTAX_ERROR sent as "syntaxError".
     */
    public enum ErrorType {
        @SerializedName("syntaxError")
        SYNTAX_ERROR,

        @SerializedName("elementNotSupported")
        ELEMENT_NOT_SUPPORTED,

        @SerializedName("internalError")
        INTERNAL_ERROR,

        @SerializedName("lineTypeNotSupported")
        LINE_TYPE_NOT_SUPPORTED,
    }
}
