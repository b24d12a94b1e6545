/*
 * Serializes the current view hierarchy into one XML string by appending to a single StringBuilder
 * as the crawler reports nodes. Each onNewChild writes an opening tag with its attributes, and
 * each onNewChildEnd writes the matching closing tag. The output therefore nests correctly only if
 * the crawl calls them in tree order, with a node's end coming after all of its children. Nodes
 * arrive either as live View objects, which get the full attribute set, or as StructureItem
 * entries, which get only a node name and _ID. run() crawls once, and getResult() returns the text
 * built so far.
 */
package st.suite.android.suitestinstrumentalservice.view_util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import st.suite.android.suitestinstrumentalservice.SuitestActivityHandler;
import st.suite.android.suitestinstrumentalservice.communication.model.response.AdminCommandResponse;
import st.suite.android.suitestinstrumentalservice.communication.model.response.AdminCommandStructureResponse;
import st.suite.android.suitestinstrumentalservice.util.ColorParser;
import st.suite.android.suitestinstrumentalservice.util.Log;

public class GenerateXmlViewTree extends AbstractViewCrawler<String, GenerateXmlViewTree> {

	/**
	 * Shared output buffer for every callback; it is never cleared, so running the same instance
	 * twice appends a second tree after the first.
	 */
	private final StringBuilder result = new StringBuilder();

	public GenerateXmlViewTree(SuitestActivityHandler.LatestView latestView) {
		super(latestView, false);
	}
	
	/**
	 * Booleans become "true" or "false" and go through the String overload, so they get the same
	 * encoding and quoting as every other value.
	 */
	private void addAttribute(Attribute key, boolean value) {
		addAttribute(key, String.valueOf(value));
	}

	@Override
	public CrawlResponseItem onNewChild(AdminCommandStructureResponse.StructureItem child, String rootViewId, AbsValues absValues,
			CrawlResponseItem parentResponseItem) {
		// A StructureItem node carries only its node name and _id; this tag name must equal the
		// one the matching onNewChildEnd(StructureItem) writes.
		result.append("<").append(child.nodeName);   
		addAttribute(Attribute._ID, child._id);
		result.append(">");		
		return new CrawlResponseItem(false);
	}
	
	@Override
	public void onNewChildEnd(View child) {
		// Closes with Util.getNodeName again, so the closing tag matches the one onNewChild(View)
		// opened as long as that name is the same on both calls.
		result.append("</").append(Util.getNodeName(child)).append(">");
	}

	private void addAttribute(Attribute key, int value) {
		addAttribute(key, String.valueOf(value));
	}

	@Override
	public String getResult() {
		return result.toString();
	}
	
	@Override
	public void onNewChildEnd(AdminCommandStructureResponse.StructureItem child) {
		result.append("</").append(child.nodeName).append(">");
	}
	
	@Override
	public GenerateXmlViewTree run() {
		crawlViewTree();
		return this;
	}

	private void addAttribute(Attribute key, float value) {
		// Whole floats drop the fraction: 2.0f casts to 2L, compares equal and is written as "2",
		// while 1.5f casts to 1L, differs, and is written as "1.5".
		long longValue = (long) value;
		String stringValue = value == longValue ? String.valueOf(longValue) : String.valueOf(value);
		addAttribute(key, stringValue);
	}
	
	private void addAttribute(Attribute key, String value) {
		// A null value leaves the attribute out entirely rather than writing an empty one, so an
		// absent attribute means the source value was null.
		if (value == null)
			return;

		result.append(" ");
		result.append(key.xml());
		result.append("=\"");
		try {
			// Values are URL-encoded, so quotes, angle brackets and ampersands become %-escapes
			// and cannot break the attribute or tag; a space becomes '+', and readers must
			// URL-decode each value.
			result.append(URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is required on every Java platform, so this branch is not expected to run; if
			// it did, the raw value would be written unescaped.
			result.append(value);
			Log.error("Could not encode xml value " + value, e);
		}
		result.append("\"");
	}
	
	@Override
	public CrawlResponseItem onNewChild(View view, String rootViewId, AbsValues absValues,
			CrawlResponseItem parentResponseItem) {
		result.append("<").append(Util.getNodeName(view));

		// Text, color and textSize are added only for TextView and its subclasses; textSize is
		// passed as a String, so it keeps a trailing ".0" instead of going through the float
		// overload.
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			addAttribute(Attribute.TEXT, Util.getTextOfView(textView));
			addAttribute(Attribute.COLOR, Util.getTextColorOfView(textView));
			String textSize = String.valueOf(textView.getTextSize());
			if (!TextUtils.isEmpty(textSize))
				addAttribute(Attribute.TEXT_SIZE, textSize);
		}
		
		// Absolute position and parent scale come from the crawler's AbsValues, while left and top
		// below are the view's position relative to its parent.
		addAttribute(Attribute.ABS_LEFT, absValues.left);
		addAttribute(Attribute.ABS_TOP, absValues.top);
		addAttribute(Attribute.ABS_PARENT_SCALE_X, absValues.parentScaleX);
		addAttribute(Attribute.ABS_PARENT_SCALE_Y, absValues.parentScaleY);

		addAttribute(Attribute.LEFT, view.getLeft());
		addAttribute(Attribute.TOP, view.getTop());
		addAttribute(Attribute.WIDTH, view.getWidth());
		addAttribute(Attribute.HEIGHT, view.getHeight());
		
		addAttribute(Attribute.ALPHA, view.getAlpha());
		
		// _ID is the JVM identity hash of the view object: it is the same for a given view across
		// crawls while that view lives, but it is not guaranteed unique between views.
		addAttribute(Attribute._ID, System.identityHashCode(view));
		final boolean isVideo = Util.isVideo(view);
		addAttribute(Attribute.FLAG, AdminCommandResponse.determineFlag(isVideo));
		
		Drawable bgDrawable = view.getBackground();
		
		// Only a plain ColorDrawable background yields backgroundColor; any other drawable, or no
		// background, leaves the attribute out.
		if (bgDrawable instanceof ColorDrawable) {
			ColorDrawable colorDrawable = (ColorDrawable) bgDrawable;
			final String bgString = ColorParser.colorIntToRGBString(colorDrawable.getColor());
			addAttribute(Attribute.BACKGROUND_COLOR, bgString);
		}

		addAttribute(Attribute.ID, Util.getIdOfView(view));
		// Video attributes appear only when Util returns video info; duration, position and url
		// are each optional, while videoState is always written when info exists.
		final Util.VideoInfo videoInfo = Util.getVideoInfoOfView(view);
		if (null != videoInfo) {
			if (null != videoInfo.duration) {
				addAttribute(Attribute.VIDEO_DURATION, videoInfo.duration);	
			}
			if (null != videoInfo.position) {
				addAttribute(Attribute.VIDEO_POSITION, videoInfo.position);
			}
			addAttribute(Attribute.VIDEO_STATE, videoInfo.state.serializedName());
			if (null != videoInfo.url) {
				addAttribute(Attribute.VIDEO_URL, videoInfo.url);
			}
		}
		addAttribute(Attribute.VISIBILITY, Util.getVisibilityOfView(view));
		addAttribute(Attribute.IS_COMPLETELY_DISPLAYED, Util.isViewCompletelyVisible(view));
		addAttribute(Attribute.IS_ENABLED, view.isEnabled());
		addAttribute(Attribute.HAS_FOCUS, view.hasFocus());
		addAttribute(Attribute.IS_CLICKABLE, view.isClickable());
		addAttribute(Attribute.IS_CHECKED, Util.isViewChecked(view));
		addAttribute(Attribute.IS_SELECTED, view.isSelected());
		addAttribute(Attribute.IS_FOCUSABLE, view.isFocusable());
		addAttribute(Attribute.IS_TOUCHABLE, Util.isViewTouchable(view));
		addAttribute(Attribute.TAG, Util.getTagOfView(view));
		addAttribute(Attribute.CONTENT_DESCRIPTION, Util.getContentDescriptionOfView(view));
		addAttribute(Attribute.HINT, Util.getHintOfView(view));
		
		addAttribute(Attribute.SCALE_X, view.getScaleX());
		addAttribute(Attribute.SCALE_Y, view.getScaleY());
		addAttribute(Attribute.TRANSLATION_X, view.getTranslationX());
		addAttribute(Attribute.TRANSLATION_Y, view.getTranslationY());
		addAttribute(Attribute.PIVOT_X, view.getPivotX());
		addAttribute(Attribute.PIVOT_Y, view.getPivotY());
		addAttribute(Attribute.PACKAGE_NAME, Util.getNodePackageName(view));
		addAttribute(Attribute.IMAGE_HASH, Util.getImageHash(view));
		
		// Only the opening tag is finished here; children and the closing tag are appended by
		// later callbacks.
		result.append(">");
		return new CrawlResponseItem(false);
	}
	
	/**
	 * Maps each emitted attribute to its XML name; these names are part of the output format, so
	 * renaming one changes what consumers of the XML must read.
	 */
	public enum Attribute {
		TEXT("text"), 
		COLOR("color"),
		BACKGROUND_COLOR("backgroundColor"),
		ABS_LEFT("ABS_LEFT"),
		ABS_TOP("ABS_TOP"), 
		ABS_PARENT_SCALE_X("ABS_PARENT_SCALE_X"),
		ABS_PARENT_SCALE_Y("ABS_PARENT_SCALE_Y"),

		LEFT("left"), 
		TOP("top"), 
		WIDTH("width"), 
		HEIGHT("height"), 
		FLAG("FLAG"),
		_ID("_ID"), // identity number of each view on screen 
		ALPHA("alpha"),
		ID("id"), 
		VIDEO_DURATION("videoLength"), 
		VIDEO_POSITION("videoPos"), 
		VIDEO_STATE("videoState"), 
		VIDEO_URL("videoUrl"), 
		TAG("tag"), 
		CONTENT_DESCRIPTION("contentDescription"), 
		HINT("hint"), 
		VISIBILITY("visibility"), 
		IS_COMPLETELY_DISPLAYED("isCompletelyDisplayed"), 
		IS_ENABLED("isEnabled"), 
		HAS_FOCUS("hasFocus"), 
		IS_CLICKABLE("isClickable"), 
		IS_CHECKED("isChecked"), 
		IS_SELECTED("isSelected"),
		IS_FOCUSABLE("isFocusable"), 
		IS_TOUCHABLE("isTouchable"),
		TEXT_SIZE("textSize"),
		SCALE_X("scaleX"), 
		SCALE_Y("scaleY"), 
		TRANSLATION_X("translationX"), 
		TRANSLATION_Y("translationY"), 
		PIVOT_X("pivotX"), 
		PIVOT_Y("pivotY"), 
		PACKAGE_NAME("packageName"),
		IMAGE_HASH("imageHash");

		private String name;

		Attribute(String name) {
			this.name = name;
		}

		public String xml() {
			return this.name;
		}
	}
	
}
