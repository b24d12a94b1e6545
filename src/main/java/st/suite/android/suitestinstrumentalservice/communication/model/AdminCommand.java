/*
 * Request model for admin commands, filled by Gson from JSON. The SerializedName annotations map
 * wire strings such as "inspectShow" or "getSuggestedElements" onto the Type and Kind constants.
 * Type names the command and Kind its variant, while Selectors describes the targeted element. x,
 * y, coordinates and val carry command arguments. Selectors also offers a parser that turns "x,y"
 * text into an android Point.
 */
package st.suite.android.suitestinstrumentalservice.communication.model;

import android.graphics.Point;

import com.google.gson.annotations.SerializedName;

import st.suite.android.suitestinstrumentalservice.util.Log;

public class AdminCommand extends BasicRequest{
    public Selectors selectors;
    public Type type;
    public Coordinates coordinates;
    public String _id;
    public Kind kind;
    public double x;
    public double y;
    public String val;




    public enum Type {
        @SerializedName("inspectShow")
        INSPECT_SHOW,
        @SerializedName("inspectMove")
        INSPECT_MOVE,
        @SerializedName("inspectHide")
        INSPECT_HIDE,
        @SerializedName("selectElement")
        SELECT_ELEMENT,
        @SerializedName("goUnder")
        GO_UNDER,
        @SerializedName("goUpper")
        GO_UPPER,
        @SerializedName("inspectLevel")
        INSPECT_LEVEL,
        @SerializedName("info")
        INFO,
        @SerializedName("record")
        RECORD,
        @SerializedName("elementFreeze")
        ELEMENT_FREEZE,
        @SerializedName("getStructure")
        GET_STRUCTURE,
        @SerializedName("getSuggestedElements")
        RECEIVE_ELEMENT_SUGGESTION,
        @SerializedName("hideSuggestedElements")
        RECEIVE_ELEMENT_SUGGESTION_HIDE,
        @SerializedName("log")
        LOG,
        @SerializedName("ping")
        PING,
    }

    public enum Kind {
        @SerializedName("position")
        POSITION,
        @SerializedName("shrink")
        SHRINK,
        @SerializedName("grow")
        GROW,
        @SerializedName("on")
        ON,
        @SerializedName("off")
        OFF,
        @SerializedName("element")
        ELEMENT,
        @SerializedName("location")
        LOCATION,
        @SerializedName("video")
        VIDEO,
    }
    public static class Selectors {
        public String xpath;
        public String attributes;
        public String color;
        public boolean video;
        public String text;
        public String position;
        public String size;
        public String css;
        /**
         * Gson builds Selectors through its no-argument constructor, so this stays 1 when the JSON
         * leaves the field out.
         */
        public int ifMultipleFoundReturn = 1;

        /**
         * Splits on commas and needs exactly two parts, so " 12, 34" gives Point(12, 34) after
         * trimming. "1,2,3" and "5" give null, and "1," also gives null because split drops the
         * trailing empty part. A non-integer part such as "a,4" is logged and yields null. value
         * must not be null.
         */
        public static Point parsePointValue(String value){
            String[] parts = value.split(",");
            if (parts.length != 2) {
                return null;
            }
            try {
                return new Point(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
            } catch (NumberFormatException e) {
                Log.error("Could not parse " + value + " into point.", e);
            }
            return null;
        }
    }

    public static class Coordinates {
        public float x;
        public float y;
    }
}
