/*
 * Response model for admin commands, serialized with Gson, that describes one UI element or a
 * plain outcome. Info gathers an element's geometry, text, video, state and transform properties,
 * either live from an android View or from attributes of an XML Element built by
 * GenerateXmlViewTree. The element constructors wrap an Info with the node name, a unique id, a
 * flag and the selectors that found the element, then call init to mark success. Simpler
 * constructors report a bare success, a failure, or a string value for a request uid.
 */
package st.suite.android.suitestinstrumentalservice.communication.model.response;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.w3c.dom.Element;

import st.suite.android.suitestinstrumentalservice.communication.model.AdminCommand;
import st.suite.android.suitestinstrumentalservice.util.Log;
import st.suite.android.suitestinstrumentalservice.view_util.GenerateXmlViewTree;
import st.suite.android.suitestinstrumentalservice.view_util.SelectedViewCrawler;
import st.suite.android.suitestinstrumentalservice.view_util.Util;

public class AdminCommandResponse extends BasicResponse{
    public Type type;
    /**
     * Set by determineFlag for live views, or parsed from the XML flag attribute; stays 0 when
     * that attribute is empty.
     */
    public int flag;

    /**
     * determineFlag chooses between these two values depending on whether the view is a video.
     */
    public static final int FLAG_VIDEO = 96;
    public static final int FLAG_ANY_OTHER = 32;

    public String val;
    public Info info;
    /**
     * Number of matched elements reported: 0 for a missing selected view, 1 for a single live
     * view, or the caller's count for the XML path.
     */
    public int elementCount;
    public String name;
    public AdminCommand.Selectors selectors;
    public String _id;

    /**
     * Fields are boxed types, so a property the source lacks stays null; the XML constructor
     * relies on this for every empty attribute.
     */
    public static class Info{
        public Integer height;
        public Integer width;
        public Integer left;
        public Integer top;
        public String backgroundColor;
        public String color;
        public String text;
        public Float textSize;
        public Float alpha;
        public String id;
        public Integer videoLength;
        public Integer videoPos;
        public String videoState;
        public String videoUrl;
        public String visibility;
        public Boolean isCompletelyDisplayed;
        public Boolean isEnabled;
        public Boolean hasFocus;
        public Boolean isClickable;
        public Boolean isChecked;
        public Boolean isSelected;
        public Boolean isFocusable;
        public Boolean isTouchable;
        public String tag;
        public String contentDescription;
        public String hint;
        public Float scaleX;
        public Float scaleY;
        public Float translationX;
        public Float translationY;
        public Float pivotX;
        public Float pivotY;
        public String packageName;
        public String imageHash;

        /**
         * Reads the view directly. left and top come from getX and getY cast to int, which
         * truncates toward zero, so 10.7 becomes 10. color, text and textSize are filled only for
         * a TextView. The four video fields are filled only when Util.getVideoInfoOfView returns
         * non-null; otherwise all of these stay null.
         */
        public Info(View view) {
            height = view.getHeight();
            width = view.getWidth();
            left = (int) view.getX();
            top = (int) view.getY();
            backgroundColor = Util.getBackgroundColorOfView(view);
            alpha = view.getAlpha();
            id = Util.getIdOfView(view);
            if (view instanceof TextView) {
                TextView textView = ((TextView) view);
                color = Util.getTextColorOfView(textView);
                text = Util.getTextOfView(textView);
                textSize = textView.getTextSize();
            }

            Util.VideoInfo videoInfo = Util.getVideoInfoOfView(view);
            if (videoInfo != null) {
                videoLength = videoInfo.duration;
                videoPos = videoInfo.position;
                videoState = videoInfo.state.serializedName();
                videoUrl = videoInfo.url;
            }
            visibility = Util.getVisibilityOfView(view);
            isCompletelyDisplayed = Util.isViewCompletelyVisible(view);
            isEnabled = view.isEnabled();
            hasFocus = view.hasFocus();
            isClickable = view.isClickable();
            isChecked = Util.isViewChecked(view);
            isSelected = view.isSelected();
            isFocusable = view.isFocusable();
            isTouchable = Util.isViewTouchable(view);
            tag = Util.getTagOfView(view);
            contentDescription = Util.getContentDescriptionOfView(view);
            hint = Util.getHintOfView(view);
            scaleX = view.getScaleX();
            scaleY = view.getScaleY();
            translationX = view.getTranslationX();
            translationY = view.getTranslationY();
            pivotX = view.getPivotX();
            pivotY = view.getPivotY();
            packageName = Util.getNodePackageName(view);
            imageHash = Util.getImageHash(view);
        }

        /**
         * Rebuilds the same fields from the element's attributes, named by
         * GenerateXmlViewTree.Attribute. DOM getAttribute returns an empty string for a missing
         * attribute, so every absent value becomes null. String values are URL-decoded first.
         * Numbers are parsed without a catch, so text such as "abc" in a numeric attribute throws
         * NumberFormatException out of the constructor.
         */
        public Info(Element elem) {
            height = stringToInteger(elem,GenerateXmlViewTree.Attribute.HEIGHT.xml());
            width = stringToInteger(elem, GenerateXmlViewTree.Attribute.WIDTH.xml());
            left = stringToInteger(elem, GenerateXmlViewTree.Attribute.LEFT.xml());
            top = stringToInteger(elem, GenerateXmlViewTree.Attribute.TOP.xml());
            backgroundColor = getAttributeEmptyToNullCast(elem, GenerateXmlViewTree.Attribute.BACKGROUND_COLOR);
            color = getAttributeEmptyToNullCast(elem, GenerateXmlViewTree.Attribute.COLOR);
            text = getAttributeEmptyToNullCast(elem, GenerateXmlViewTree.Attribute.TEXT);
            textSize = stringToFloat(elem, GenerateXmlViewTree.Attribute.TEXT_SIZE.xml());
            alpha = stringToFloat(elem, GenerateXmlViewTree.Attribute.ALPHA.xml());
            id = getAttributeEmptyToNullCast(elem, GenerateXmlViewTree.Attribute.ID);
            videoLength = stringToInteger(elem, GenerateXmlViewTree.Attribute.VIDEO_DURATION.xml());
            videoPos = stringToInteger(elem, GenerateXmlViewTree.Attribute.VIDEO_POSITION.xml());
            videoState = getAttributeEmptyToNullCast(elem, GenerateXmlViewTree.Attribute.VIDEO_STATE);
            videoUrl = getAttributeEmptyToNullCast(elem, GenerateXmlViewTree.Attribute.VIDEO_URL);
            visibility = getAttributeEmptyToNullCast(elem, GenerateXmlViewTree.Attribute.VISIBILITY);
            isCompletelyDisplayed = stringToBoolean(elem, GenerateXmlViewTree.Attribute.IS_COMPLETELY_DISPLAYED.xml());
            isEnabled = stringToBoolean(elem, GenerateXmlViewTree.Attribute.IS_ENABLED.xml());
            hasFocus = stringToBoolean(elem, GenerateXmlViewTree.Attribute.HAS_FOCUS.xml());
            isClickable = stringToBoolean(elem, GenerateXmlViewTree.Attribute.IS_CLICKABLE.xml());
            isChecked = stringToBoolean(elem, GenerateXmlViewTree.Attribute.IS_CHECKED.xml());
            isSelected = stringToBoolean(elem, GenerateXmlViewTree.Attribute.IS_SELECTED.xml());
            isFocusable = stringToBoolean(elem, GenerateXmlViewTree.Attribute.IS_FOCUSABLE.xml());
            isTouchable = stringToBoolean(elem, GenerateXmlViewTree.Attribute.IS_TOUCHABLE.xml());
            tag = getAttributeEmptyToNullCast(elem, GenerateXmlViewTree.Attribute.TAG);
            contentDescription = getAttributeEmptyToNullCast(elem, GenerateXmlViewTree.Attribute.CONTENT_DESCRIPTION);
            hint = getAttributeEmptyToNullCast(elem, GenerateXmlViewTree.Attribute.HINT);
            scaleX = stringToFloat(elem, GenerateXmlViewTree.Attribute.SCALE_X.xml());
            scaleY = stringToFloat(elem, GenerateXmlViewTree.Attribute.SCALE_Y.xml());
            translationX = stringToFloat(elem, GenerateXmlViewTree.Attribute.TRANSLATION_X.xml());
            translationY = stringToFloat(elem, GenerateXmlViewTree.Attribute.TRANSLATION_Y.xml());
            pivotX = stringToFloat(elem, GenerateXmlViewTree.Attribute.PIVOT_X.xml());
            pivotY = stringToFloat(elem, GenerateXmlViewTree.Attribute.PIVOT_Y.xml());
            packageName = getAttributeEmptyToNullCast(elem, GenerateXmlViewTree.Attribute.PACKAGE_NAME);
            imageHash = getAttributeEmptyToNullCast(elem, GenerateXmlViewTree.Attribute.IMAGE_HASH);

        }

        /**
         * URL-decodes as UTF-8, so "Save%20now" and "Save+now" both become "Save now". On
         * UnsupportedEncodingException it logs and keeps the raw text. A malformed escape such as
         * "50%" makes URLDecoder throw IllegalArgumentException, which is not caught here. An
         * empty result maps to null.
         */
        private String getAttributeEmptyToNullCast(Element elem, GenerateXmlViewTree.Attribute attribute) {
            String value = elem.getAttribute(attribute.xml());
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.error("Could not decode " + value, e);
            }


            if (value.length() == 0) {
                return null;
            }
            return value;
        }

        /**
         * Boolean.parseBoolean accepts only "true", ignoring case, so any other non-empty text
         * such as "yes" gives false; empty text gives null.
         */
        private Boolean stringToBoolean(Element elem, String attrName) {
            String value = elem.getAttribute(attrName);
            if (!TextUtils.isEmpty(value)) {
                return Boolean.parseBoolean(value);
            }
            return null;
        }
        /**
         * Empty text gives null; non-numeric text throws NumberFormatException.
         */
        private Float stringToFloat(Element elem, String attrName) {
            String value = elem.getAttribute(attrName);
            if (!TextUtils.isEmpty(value)) {
                return Float.parseFloat(value);
            }
            return null;
        }

        /**
         * Same pattern with Integer.parseInt, so "12.5" throws NumberFormatException rather than
         * rounding.
         */
        private Integer stringToInteger(Element elem, String attrName) {
            String value = elem.getAttribute(attrName);
            if (!TextUtils.isEmpty(value)) {
                return Integer.parseInt(value);
            }
            return null;
        }
    }

    /**
     * Leaves every field at its default, including a null result.
     */
    public AdminCommandResponse() {}

    /**
     * Sets uid, type and result as given, with no element data.
     */
    public AdminCommandResponse(int uid, Type responseType, BasicResponse.Result result) {
        this.result = result;
        this.uid = uid;
        this.type = responseType;
    }

    /**
     * Reports failure for a uid, with no type.
     */
    public AdminCommandResponse(int _uid) {
        this.result = Result.FAIL;
        this.uid = _uid;
    }

    public AdminCommandResponse(int _uid, Type responseType) {
        this.result = Result.FAIL;
        this.uid = _uid;
        this.type = responseType;
    }

    /**
     * Reports success carrying a string value in val.
     */
    public AdminCommandResponse(int _uid, String value) {
        this.result = Result.SUCCESS;
        this.uid = _uid;
        this.val = value;
    }

    /**
     * Builds from a serialized element. name starts as the tag name, _id is the raw _id attribute
     * (an empty string, not null, when absent), and flag is parsed only when non-empty. init may
     * then replace name with info.id, so an element whose id attribute decodes to "title" reports
     * the name "title".
     */
    public AdminCommandResponse(int _uid, int count, Element viewTree, AdminCommand.Selectors selectors) {
        this.info = new Info(viewTree);
        this.name = viewTree.getTagName();
        this._id = viewTree.getAttribute(GenerateXmlViewTree.Attribute._ID.xml());
        String flagString = viewTree.getAttribute(GenerateXmlViewTree.Attribute.FLAG.xml());
        if (!TextUtils.isEmpty(flagString)) {
            this.flag = Integer.parseInt(flagString);
        }
        this.selectors = selectors;
        init(_uid, count);
    }

    /**
     * A null selectedView, or one without a view, yields a success with elementCount 0 and no
     * info, name or selectors. Otherwise it builds Info from the live view and records the
     * crawler's xPath as the only selector.
     */
    public AdminCommandResponse(int _uid, SelectedViewCrawler.SelectedView selectedView) {
        if (selectedView == null || selectedView.view == null) {
            this.elementCount = 0;
            this.result = Result.SUCCESS;
            this.uid = _uid;
            return;
        }

        this.info = new Info(selectedView.view);
        this.name = Util.getNodeName(selectedView.view);
        this._id = Util.getUniqueViewId(selectedView.view);
        this.flag = determineFlag(Util.isVideo(selectedView.view));
        this.selectors = new AdminCommand.Selectors();
        this.selectors.xpath = selectedView.xPath;
        init(_uid, 1);
    }
    /**
     * Same as the SelectedView path but without the null check, so selectedView must not be null:
     * new Info would throw NullPointerException on the first getter call.
     */
    public AdminCommandResponse(int _uid, View selectedView, String xPath) {
        this.info = new Info(selectedView);
        this.name = Util.getNodeName(selectedView);
        this._id = Util.getUniqueViewId(selectedView);
        this.flag = determineFlag(Util.isVideo(selectedView));
        this.selectors = new AdminCommand.Selectors();
        this.selectors.xpath = xPath;
        init(_uid, 1);
    }

    /**
     * true gives FLAG_VIDEO (96) and false gives FLAG_ANY_OTHER (32).
     */
    public static int determineFlag(boolean isVideo) {
        return isVideo ? FLAG_VIDEO : FLAG_ANY_OTHER;
    }


    // Marks the response successful; a non-empty view id replaces the node name.
    private void init(int _uid, int count) {
        this.elementCount = count;
        this.result = Result.SUCCESS;
        this.uid = _uid;
        // info must already be set. Every caller assigns it before calling init, and a null info
        // would throw NullPointerException here.
        if (!TextUtils.isEmpty(info.id)) {
            this.name = info.id;
        }
    }

    /**
     * Response types with their wire names, such as ELEMENT_NOT_FOUND sent as "elementNotFound".
     */
    public enum Type {
        @SerializedName("structure")
        STRUCTURE,

        @SerializedName("elementNotFound")
        ELEMENT_NOT_FOUND,

        @SerializedName("console")
        CONSOLE,

        @SerializedName("pong")
        PONG;
    }
}
