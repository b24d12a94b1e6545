/*
 * Draws a testing overlay on top of the app under test and answers admin commands that arrive over
 * the socket. The overlay's views are held by a PreviewLayerViews instance, and most public
 * methods forward to it. handleAdminCommand is the main entry: it sends each command to a branch
 * that crawls the current activity's view tree or its XML form, updates the highlight or pointer,
 * and replies through application.sendToSocket with the command's uid. The last device status is
 * kept in static fields, so every layer shares it. The element picked by coordinates is kept per
 * layer, and the later wheel and level commands work from it. Screenshots are taken from the
 * current activity's window or root view and written as PNG files to its cache directory.
 */
package st.suite.android.suitestinstrumentalservice.view_util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import org.w3c.dom.Element;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPathExpressionException;

import com.google.gson.Gson;

import st.suite.android.suitestinstrumentalservice.R;
import st.suite.android.suitestinstrumentalservice.SuitestActivityHandler;
import st.suite.android.suitestinstrumentalservice.SuitestInstrumentalApplication;
import st.suite.android.suitestinstrumentalservice.communication.SocketMessageHandler;
import st.suite.android.suitestinstrumentalservice.communication.model.AdminCommand;
import st.suite.android.suitestinstrumentalservice.communication.model.DeviceStatus;
import st.suite.android.suitestinstrumentalservice.communication.model.response.AdminCommandResponse;
import st.suite.android.suitestinstrumentalservice.communication.model.response.AdminCommandStructureResponse;
import st.suite.android.suitestinstrumentalservice.communication.model.response.BasicResponse;
import st.suite.android.suitestinstrumentalservice.communication.model.response.ElementSuggestionResponse;
import st.suite.android.suitestinstrumentalservice.communication.model.response.Response;
import st.suite.android.suitestinstrumentalservice.dialog_support.AbstractDialogHelper;
import st.suite.android.suitestinstrumentalservice.exceptions.InvalidSelectorsException;
import st.suite.android.suitestinstrumentalservice.exceptions.ScreenshotException;
import st.suite.android.suitestinstrumentalservice.util.AbstractFindElementsByXPath;
import st.suite.android.suitestinstrumentalservice.util.ColorParser;
import st.suite.android.suitestinstrumentalservice.util.Log;
import st.suite.android.suitestinstrumentalservice.util.PixelCopyUtil;
import st.suite.android.suitestinstrumentalservice.util.XPath;
import st.suite.android.suitestinstrumentalservice.util.XPathUtil;

/**
 * Base class for the overlay; subclasses supply onStopRecording, and everything else is shared.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class AbstractPreviewLayer {

    // Static, so a new layer can show the status the previous one last received by calling
    // setStatus() with no arguments; it starts as offline until a real status arrives.
    private static DeviceStatus.Type latestStatus = DeviceStatus.Type.WS_SERVICE_OFFLINE;
    // Static companion of latestStatus, replayed together with it; when true it overrides the
    // status in setStatus.
    private static boolean latestHasPlannedTests = false;

    // Non-null only while the screen is frozen: it holds the views that were paused, so the next
    // ELEMENT_FREEZE command knows to unfreeze exactly these.
    @Nullable
    private List<View> frozenViews;

    // Cleared to null by onPaused; setStatus skips its work and screenshot throws while it is
    // null, because both need it as a context.
    @Nullable
    private Activity activity;
    private final SuitestInstrumentalApplication application;
    private final PreviewLayerViews views;
    private AbstractDialogHelper fragmentHelper;
    // Set by setActivityResumed and reset by onPaused; nothing else in this class reads it.
    private boolean activityResumed;
    // The element last picked by coordinates in SELECT_ELEMENT; GO_UNDER, GO_UPPER and
    // INSPECT_LEVEL walk from it, and both highlight-clearing methods reset it.
    @Nullable
    private SelectedViewCrawler latestSelectedViewCrawler;

    // Each test outcome carries three drawables: the icon in the test log, the icon on the element
    // highlighter, and the summary image.
    public enum Badge {
        ABORTED(R.drawable.st_ic_aborted_colored, R.drawable.st_ic_aborted, R.drawable.st_summary_aborted),
        FAILED(R.drawable.st_ic_failed_colored, R.drawable.st_ic_failed, R.drawable.st_summary_failed),
        FATALITY(R.drawable.st_ic_fatality_colored, R.drawable.st_ic_fatality, R.drawable.st_summary_fatality),
        PASSED(R.drawable.st_ic_passed_colored, R.drawable.st_ic_passed, R.drawable.st_summary_passed),
        WARNING(R.drawable.st_ic_warnings_colored, R.drawable.st_ic_warnings, R.drawable.st_summary_warnings);

        public int logIconResId;
        public int highlighterIconResId;
        public int testSummaryDrawableResId;

        Badge(@DrawableRes int logIconResId, @DrawableRes int highlighterIconResId, @DrawableRes int testSummaryDrawableResId) {
            this.logIconResId = logIconResId;
            this.highlighterIconResId = highlighterIconResId;
            this.testSummaryDrawableResId = testSummaryDrawableResId;
        }
    }

    // Hook the subclass runs after the recording views have been stopped.
    public abstract void onStopRecording();

    // Builds the overlay views from the inflater; when a previous layer's pointer position is
    // passed in, the pointer is moved there so it does not jump back to its default place.
    public AbstractPreviewLayer(final Activity activity, final LayoutInflater inflater, final SuitestInstrumentalApplication application, final boolean showTime, final PointF pointerPosition) {
        this.activity = activity;
        this.application = application;
        this.views = new PreviewLayerViews(inflater, showTime);
        if (pointerPosition != null) {
            views.movePointer(pointerPosition.x, pointerPosition.y);
        }
    }

    public void hideSummary() {
        views.hideSummary();
    }

    public void hideLogo() {
        views.hideLogo();
    }

    public void showTestResult(@NonNull final Badge badge) {
        views.showTestResult(badge);
    }

    // Stops the recording views first, then lets the subclass react.
    private void stopRecording() {
        views.stopRecording();
        onStopRecording();
    }

    // The boolean is handed to the views unchanged; how it is used is decided there.
    public final void startPreview(boolean hideMouseAfterDelayMs, @Nullable SuitestActivityHandler.LatestView latestRootView) {
        views.startPreview(hideMouseAfterDelayMs, latestRootView);
    }

    public final void startRecording() {
        views.startRecording();
    }

    public void stopPreview() {
        views.stopPreview();
    }

    public boolean isActivityResumed() {
        return this.activityResumed;
    }

    public void setActivityResumed() {
        this.activityResumed = true;
    }

    // Synchronized together with onPaused, so attaching and detaching the activity do not
    // interleave.
    public synchronized void setActivity(@Nullable final Activity activity) {
        this.activity = activity;
    }

    // Dropping the activity makes later status updates a no-op and makes screenshots fail until
    // setActivity is called again.
    public synchronized void onPaused() {
        activity = null;
        activityResumed = false;
    }

    public void setFragmentHelper(AbstractDialogHelper fragmentHelper) {
        this.fragmentHelper = fragmentHelper;
    }

    public AbstractDialogHelper getFragmentHelper() {
        return fragmentHelper;
    }

    public PointF getPointerPosition() {
        return views.getPointerPosition();
    }

    public boolean isPointerVisible() {
        return views.isPointerVisible();
    }

    public void setPointerPosition(PointF point) {
        views.movePointer(point.x, point.y);
    }

    // False maps to GONE rather than INVISIBLE, so the hidden pointer takes up no layout space.
    public void setPointerVisibility(boolean visible) {
        views.setPointerVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // Reapplies the last status stored in the static fields, for example after a new activity has
    // been attached.
    public void setStatus() {
        setStatus(latestStatus, latestHasPlannedTests);
    }

    // Stores the values before the null-activity check, so a status that arrives while paused is
    // still remembered for a later setStatus().
    public void setStatus(DeviceStatus.Type status, boolean hasPlannedTests) {
        AbstractPreviewLayer.latestStatus = status;
        AbstractPreviewLayer.latestHasPlannedTests = hasPlannedTests;
        if (activity == null) {
            Log.debug("Skip status set, context is null.");
            return;
        }
        // Defaults are the offline text with a red icon; a status with no case below keeps them.
        // For example WS_SERVICE_OFFLINE ends up showing offline in red.
        @StringRes int statusStringResId = R.string.st_offline;
        @DrawableRes int iconResId = R.drawable.st_status_ic_circle_red;
        // Planned tests win over any status and show in-use with a green icon.
        if (hasPlannedTests) {
            statusStringResId = R.string.st_in_use;
            iconResId = R.drawable.st_status_ic_circle_green;
        } else {
            // A null status with no planned tests returns early, so the logo and status text stay
            // as they were.
            if (status == null) {
                Log.debug("Status type is null.");
                return;
            }
            switch (status) {
                // While testing, the logo is hidden and no status text is set at all.
                case TESTING:
                    hideLogo();
                    return;

                case READY:
                    iconResId = R.drawable.st_status_ic_circle_green;
                    statusStringResId = R.string.st_ready;
                    break;

                case WS_SERVICE_CONNECTING:
                    iconResId = R.drawable.st_status_ic_circle_grey;
                    statusStringResId = R.string.st_connecting;
                    break;

                case WS_SERVICE_CONNECTED:
                    iconResId = R.drawable.st_status_ic_circle_green;
                    statusStringResId = R.string.st_connected;
                    break;

                // Keeps the red default icon and only changes the text, as do the other
                // offline-type cases below.
                case SUITESTDRIVE_OFFLINE:
                    statusStringResId = R.string.st_sd_offline;
                    break;

                case USER_TV:
                    iconResId = R.drawable.st_status_ic_circle_green;
                    statusStringResId = R.string.st_connected;
                    break;

                case CONTROLLER_NOT_CONNECTED:
                    statusStringResId = R.string.st_controller_offline;
                    break;

                case CANDYBOX_OFFLINE:
                    statusStringResId = R.string.st_candybox_offline;
                    break;

                case DISABLED:
                    statusStringResId = R.string.st_disabled;
                    break;

                case INIT:
                case RESTARTING:
                case ANY:
                    iconResId = R.drawable.st_status_ic_circle_grey;
                    statusStringResId = R.string.st_connecting;
                    break;

                case SCREENSAVER:
                    iconResId = R.drawable.st_status_ic_circle_green;
                    statusStringResId = R.string.st_presentation;
                    break;

                case NEW_DEVICE:
                    iconResId = R.drawable.st_status_ic_circle_grey;
                    statusStringResId = R.string.st_ready;
                    break;
            }
        }
        // The logo is shown for every path that reaches here; only the TESTING and null-status
        // paths skip it.
        views.showLogo();
        // The string resource is resolved through the current activity, which is why a null
        // activity makes this method return early above.
        String status1 = activity.getString(statusStringResId);
        Log.debug("Set status to: " + status1);
        views.setStatus(status1, iconResId);
    }

    // Also forgets the coordinate selection, so wheel and level commands reply empty until a new
    // element is selected.
    public void clearHighlight() {
        latestSelectedViewCrawler = null;
        views.clearHighlight();
    }

    public void highlight(Collection<ElementSuggestionResponse.Element> elements) {
        views.highlight(elements);
    }

    public void initSuggestedElements(boolean hideMouseAfterDelayMs, @Nullable final SuitestActivityHandler.LatestView latestRootView) {
        views.initSuggestedElements(hideMouseAfterDelayMs, latestRootView);
    }

    // Like clearHighlight, this resets the coordinate selection before removing the given
    // suggestion highlights.
    public void clearSuggestionHighlights(List<String> ids) {
        latestSelectedViewCrawler = null;
        views.clearSuggestionHighlights(ids);
    }

    public View getRoot() {
        return views.getRoot();
    }

    public void showTestLog(@NonNull final Badge badge, final String createdAt, final String testName) {
        views.showLog(badge, createdAt, testName);
    }

    // Rebuilds the XML of the current root view on each call, so the XPath is checked against the
    // screen as it is now and not against a cached tree. An invalid XPath is logged and handled
    // like no match, so callers get no exception.
    public void previewHighlight(final String xPath, @Nullable final Badge highlighterBadge) {
        final String xmlViewTree = new GenerateXmlViewTree(application.getCurrentActivityRootView()).run().getResult();
        Element elementByXPath = null;
        try {
            elementByXPath = XPathUtil.findElementByXPath(xmlViewTree, xPath);
        } catch (XPathExpressionException e) {
            Log.debug("XPath to highlight element not valid. " + e.getMessage());
        }
        if (elementByXPath != null) {
            // The badge may be null; INSPECT_SHOW passes null.
            views.highlightWithEvaluation(highlighterBadge, elementByXPath);
            Log.debug("abs left: " + XPathUtil.getIntAttributeFromElement(elementByXPath, GenerateXmlViewTree.Attribute.ABS_LEFT));
        } else {
            Log.debug("Could not find element in previewHighlight.");
        }
    }

    // Returns the absolute path of the PNG written, or null when no bitmap could be taken; a
    // missing activity, a missing root view and a write error throw ScreenshotException instead.
    public String screenshot(final String sessionId) throws ScreenshotException {
        if (activity == null) {
            throw new ScreenshotException("Error while taking screenshot, context is null.");
        }
        Log.debug("Taking screenshot starts.");
        final SuitestActivityHandler.LatestView latestRootView = application.getCurrentActivityRootView();
        if (latestRootView == null || latestRootView.view == null) {
            throw new ScreenshotException("Error while taking screenshot, root view is null.");
        }
        final View view = latestRootView.view;
        Bitmap bitmapToUse = null;
        // On API 26 and up the window is copied through PixelCopyUtil at full screen size; if that
        // yields no bitmap the method returns null here and does not fall back to drawing the
        // view.
        if (Build.VERSION.SDK_INT >= 26 && activity != null) {
            Log.debug("Obtain bitmap by PixelApi for window.");
            final Window window = activity.getWindow();
            ObtainScreenshotByPixelAPI screenshot = new ObtainScreenshotByPixelAPI() {
                @Override
                public Bitmap obtainBitmap() throws PixelCopyUtil.HardIllegalArgumentException {
                    return PixelCopyUtil.obtainBitmap(window, SuitestInstrumentalApplication.getScreenWidth(), SuitestInstrumentalApplication.getScreenHeight());
                }
            };
            bitmapToUse = screenshot.execute();
            if (bitmapToUse == null) {
                return null;
            }
        }
        // Fallback for when no bitmap came from the window copy: on API 28 and up the root view is
        // drawn into a new ARGB_8888 bitmap of its own size, on older versions the view's drawing
        // cache is copied.
        if (bitmapToUse == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                Log.debug("Obtain bitmap by canvas draw.");
                bitmapToUse = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas currentCanvas = new Canvas(bitmapToUse);
                view.draw(currentCanvas);
            } else {
                view.setDrawingCacheEnabled(true);
                final Bitmap cache = view.getDrawingCache();
                if (cache != null) {
                    Log.debug("Obtain bitmap by drawing cache.");
                    // The cache is copied into a new bitmap so the copy remains usable after the
                    // cache is recycled and turned off.
                    bitmapToUse = Bitmap.createBitmap(cache);
                    cache.recycle();
                }
                // Turns the drawing cache back off so the view does not keep it after the capture.
                view.setDrawingCacheEnabled(false);
            }
        }
        if (bitmapToUse == null) {
            Log.error("Cannot obtain bitmap.");
            return null;
        }
        // The file name is built from the session id, so session abc writes screenabc.png, and a
        // second capture in the same session overwrites the first.
        File screenshotFile = new File(activity.getCacheDir(), "screen" + sessionId + ".png");
        Log.debug("store screenshot to: " + screenshotFile.getAbsolutePath());
        // try-with-resources closes the stream even if compress or flush fails; an IOException is
        // rethrown wrapped as ScreenshotException.
        try (FileOutputStream fos = new FileOutputStream(screenshotFile)) {
            bitmapToUse.compress(Bitmap.CompressFormat.PNG, 100, fos); // 0 - 100
            fos.flush();
        } catch (IOException e) {
            throw new ScreenshotException(e);
        }
        // Frees the pixel memory once the PNG is on disk, since only the file path is returned.
        bitmapToUse.recycle();
        Log.debug("Taking screenshot ends.");
        return screenshotFile.getAbsolutePath();
    }

    // Each branch replies on the socket with the command's uid, except INSPECT_MOVE, which only
    // moves the pointer. Several branches reply with an empty AdminCommandResponse to mean there
    // was nothing to act on.
    public void handleAdminCommand(final AdminCommand command, final Gson trayView) {

        switch (command.type) {
            case GO_UNDER:
            case GO_UPPER: {
                // Wheel commands need a prior SELECT_ELEMENT by coordinates; without one the reply
                // is empty.
                if (latestSelectedViewCrawler == null) {
                    Log.debug("User used mouse wheel without element selection before.");
                    application.sendToSocket(new Response(SocketMessageHandler.MessageType.RESPONSE_ADMIN_COMMAND, new AdminCommandResponse(command.uid)));
                    return;
                }
                @Nullable Map.Entry<Integer, SelectedViewCrawler.SelectedView> newEntry;
                // The neighbour is looked up by the current selection's visibilityIndex: GO_UNDER
                // takes getHigher and GO_UPPER takes getLower.
                if (command.type == AdminCommand.Type.GO_UNDER) {
                    newEntry = latestSelectedViewCrawler.getHigher(latestSelectedViewCrawler.getResult().visibilityIndex);
                } else {
                    newEntry = latestSelectedViewCrawler.getLower(latestSelectedViewCrawler.getResult().visibilityIndex);
                }
                // With no neighbour in that direction the selection stays as it is, but it is
                // still re-highlighted and sent back, so the client always gets the current
                // element.
                if (newEntry != null) {
                    latestSelectedViewCrawler.updateResult(newEntry.getValue());
                }
                views.highlight(latestSelectedViewCrawler.getResult(), false);
                application.sendToSocket(new Response(SocketMessageHandler.MessageType.RESPONSE_ADMIN_COMMAND, new AdminCommandResponse(command.uid, latestSelectedViewCrawler.getResult())));
                break;
            }
            case ELEMENT_FREEZE: {
                // Works as a toggle. The first call runs a crawler with the method name pause over
                // the current root and keeps the views it returns. The next call invokes start on
                // each kept view by reflection and clears the list.
                if (frozenViews == null) {
                    Log.debug("freeze screen");
                    InvokeMethodOnAllViews pauseMethodCrawler = new InvokeMethodOnAllViews(application.getCurrentActivityRootView(), "pause");
                    pauseMethodCrawler.run();
                    this.frozenViews = pauseMethodCrawler.getResult();
                } else {
                    Log.debug("unfreeze screen");
                    final MethodReflectionHelper<List<View>> startStopMethodHelper = new MethodReflectionHelper<>();
                    for (View frozenView : frozenViews) {
                        Log.debug("called start on " + frozenView.getClass());
                        startStopMethodHelper.getMethodResult(frozenView, "start");
                    }
                    frozenViews = null;
                }
                // Success is sent for both freeze and unfreeze; the reply does not say which of
                // the two happened.
                sendBasicResponse(trayView, command);
                break;
            }
            case INSPECT_HIDE:
                clearHighlight();
                views.showLogo();
                sendBasicResponse(trayView, command);
                break;
            case INSPECT_MOVE: {
                views.hideLogo();
                views.setPointerVisibility(View.VISIBLE);
                // The command's x and y are relative and are turned into absolute pixels by the
                // views before the pointer is moved.
                Point pixel = views.relativeCoordinatesToAbsolute(command.x, command.y);
                views.movePointer(pixel.x, pixel.y);
                break;
            }
            case INSPECT_SHOW: {
                views.hideLogo();
                views.setPointerVisibility(View.VISIBLE);
                // Without an XPath value the pointer is only shown, and no element is highlighted.
                if (command.val != null) {
                    previewHighlight(command.val, null);
                }
                sendBasicResponse(trayView, command);
                break;
            }
            case GET_STRUCTURE: {
                final ActivityViewStructureCrawler structureCrawler = new ActivityViewStructureCrawler(application.getCurrentActivityRootView()).run();
                application.sendToSocket(new Response(SocketMessageHandler.MessageType.RESPONSE_ADMIN_COMMAND, new AdminCommandStructureResponse(structureCrawler.getResult(), command.uid)));
                break;
            }
            case INFO: {
                switch (command.kind) {
                    case ELEMENT: {
                        // With selectors, ifMultipleFoundReturn is treated as 1-based and lowered
                        // by one, so 1 becomes index 0; without selectors index 0 is used. The
                        // value is used as the XPath as given, and selectors do not rebuild it
                        // here.
                        respondFindByXPath(application.getCurrentActivityXml(), command.val, null, trayView, command.selectors != null ? command.selectors.ifMultipleFoundReturn - 1 : 0, command.uid);
                        break;
                    }
                    case VIDEO: {
                        // Builds an XPath matching any element that has the video duration
                        // attribute and reports the first match.
                        respondFindByXPath(application.getCurrentActivityXml(), "//*[@" + GenerateXmlViewTree.Attribute.VIDEO_DURATION.xml() + "]", null, trayView, 0, command.uid);
                        return;
                    }
                    // Any other kind gets an empty reply.
                    default: {
                        application.sendToSocket(new Response(SocketMessageHandler.MessageType.RESPONSE_ADMIN_COMMAND, new AdminCommandResponse(command.uid)));
                        return;
                    }
                }
                break;
            }
            case INSPECT_LEVEL: {
                if (latestSelectedViewCrawler == null) {
                    Log.debug("User used mouse wheel without element selection before.");
                    application.sendToSocket(new Response(SocketMessageHandler.MessageType.RESPONSE_ADMIN_COMMAND, new AdminCommandResponse(command.uid)));
                    return;
                }
                final SelectedViewCrawler.SelectedView newResult;
                switch (command.kind) {
                    case GROW:
                        // GROW moves to the parent and SHRINK to the child. At the top or bottom
                        // of the chain the current element is kept, so the reply repeats it and
                        // does not fail.
                        if (latestSelectedViewCrawler.getResult().parent == null) {
                            newResult = latestSelectedViewCrawler.getResult();
                        } else {
                            newResult = latestSelectedViewCrawler.getResult().parent;
                        }
                        break;
                    case SHRINK:
                        if (latestSelectedViewCrawler.getResult().child == null) {
                            newResult = latestSelectedViewCrawler.getResult();
                        } else {
                            newResult = latestSelectedViewCrawler.getResult().child;
                        }
                        break;
                    default:
                        Log.debug("Invalid kind: " + command.kind + " in " + AdminCommand.Type.INSPECT_LEVEL);
                        application.sendToSocket(new Response(SocketMessageHandler.MessageType.RESPONSE_ADMIN_COMMAND, new AdminCommandResponse(command.uid)));
                        return;
                }
                // Storing the new element makes the next wheel or level command start from it.
                latestSelectedViewCrawler.updateResult(newResult);
                views.highlight(latestSelectedViewCrawler.getResult(), false);
                application.sendToSocket(new Response(SocketMessageHandler.MessageType.RESPONSE_ADMIN_COMMAND, new AdminCommandResponse(command.uid, newResult)));
                break;
            }
            case SELECT_ELEMENT: {
                views.hideLogo();
                views.setPointerVisibility(View.VISIBLE);
                final AdminCommand.Coordinates coordinates = command.coordinates;
                if (coordinates != null) {
                    // Coordinates arrive as fractions of the screen, so x = 0.5 on a
                    // 1920-pixel-wide screen gives 960.
                    final float x = coordinates.x * SuitestInstrumentalApplication.getScreenWidth();
                    final float y = coordinates.y * SuitestInstrumentalApplication.getScreenHeight();
                    // Stores the crawler as the new selection even when it found nothing, and the
                    // reply is sent before highlighting whether or not a view was found.
                    final SelectedViewCrawler crawler = latestSelectedViewCrawler = new SelectedViewCrawler(application.getCurrentActivityRootView(), x, y).run();
                    final SelectedViewCrawler.SelectedView result = crawler.getResult();
                    application.sendToSocket(new Response(SocketMessageHandler.MessageType.RESPONSE_ADMIN_COMMAND, new AdminCommandResponse(command.uid, result)));
                    if (result != null) {
                        views.highlight(latestSelectedViewCrawler.getResult(), false);
                    }
                    break;
                }
                // With neither selectors nor an XPath value, the element is looked up by its
                // unique view id instead.
                if (command.selectors == null && command.val == null) {
                    // find by id
                    boolean found = false;
                    if (command._id != null) {
                        // The callback compares each view's unique id with the requested one. On a
                        // match it replies with that view and its frame id, highlights the view
                        // found by id, and returns true. The crawler's boolean result then marks
                        // the id as found.
                        final AbstractCustomViewCrawler crawler = new AbstractCustomViewCrawler(application.getCurrentActivityRootView(), true) {
                            @Override
                            public boolean onNewChild(View view, String frameId, AbstractViewCrawler.AbsValues values) {
                                if (Util.getUniqueViewId(view).equals(command._id)) {
                                    application.sendToSocket(new Response(SocketMessageHandler.MessageType.RESPONSE_ADMIN_COMMAND, new AdminCommandResponse(command.uid, view, frameId)));
                                    views.highlight(new FindViewByIdCrawler(application.getCurrentActivityRootView(), command._id).run().getResult(), true);
                                    return true;
                                }
                                return false;
                            }
                        }.run();
                        found = crawler.getResult();
                    }
                    // Covers both a missing _id and an id that matched no view; either way the
                    // reply is empty.
                    if (!found) {
                        application.sendToSocket(new Response(SocketMessageHandler.MessageType.RESPONSE_ADMIN_COMMAND, new AdminCommandResponse(command.uid)));
                    }
                } else {
                    final String xml = application.getCurrentActivityXml();
                    // With only a value, it is used as the XPath at index 0. Selectors replace it
                    // with an XPath built from them, and their 1-based ifMultipleFoundReturn
                    // becomes a 0-based index.
                    String xpath = command.val;
                    int index = 0;
                    final AdminCommand.Selectors selectors = command.selectors;
                    if (selectors != null) {
                        index = selectors.ifMultipleFoundReturn - 1;
                        try {
                            xpath = buildXPathFromSelectors(selectors);
                        } catch (InvalidSelectorsException e) {
                            // Selectors that add nothing to match on are answered as
                            // element-not-found and failed, and no search is run.
                            application.sendToSocket(new Response(SocketMessageHandler.MessageType.RESPONSE_ADMIN_COMMAND, new AdminCommandResponse(command.uid, AdminCommandResponse.Type.ELEMENT_NOT_FOUND, BasicResponse.Result.FAILED)));
                            return;
                        }
                        Log.debug("final xPath enhanced by selectors: " + xpath);
                    }
                    // The reply is sent inside respondFindByXPath; its return value is used here
                    // as a view id to highlight the matched view on screen.
                    final String id = respondFindByXPath(xml, xpath, selectors, trayView, index, command.uid);
                    if (id != null) {
                        views.highlight(new FindViewByIdCrawler(application.getCurrentActivityRootView(), id).run().getResult(), true);
                    } else {
                        // A failure message is shown only when an activity is attached, because
                        // the text is read from its resources.
                        if (activity != null) {
                            views.showMessage(R.drawable.st_ic_failed_colored, activity.getString(R.string.st_element_not_found));
                        }
                    }
                }
                break;
            }
        }
    }

    // Starts from the selectors' XPath and adds conditions for attributes, position, size, color,
    // text and video, all on its last element.
    public static String buildXPathFromSelectors(final AdminCommand.Selectors selectors) throws InvalidSelectorsException {
        final String stringXPath = selectors.xpath;
        final XPath.Builder domXPath = new XPath.Builder(stringXPath);
        final XPath.Builder.XPathElement lastElement = domXPath.getLastElement();
        // With no last element, no conditions are added and the built path is checked as it is.
        if (lastElement != null) {
            // append conditions according to requested selectors
            final String stringAttributes = selectors.attributes;
            if (stringAttributes != null) {
                lastElement.joinConditions(stringAttributes);
            }
            final String stringPosition = selectors.position;
            if (stringPosition != null) {
                // Position is parsed into a point and matched against the left and top attributes;
                // a value that does not parse adds no condition. Size below works the same way
                // with width and height.
                final Point position = AdminCommand.Selectors.parsePointValue(stringPosition);
                if (position != null) {
                    lastElement.addCondition(GenerateXmlViewTree.Attribute.LEFT.xml(), position.x);
                    lastElement.addCondition(GenerateXmlViewTree.Attribute.TOP.xml(), position.y);
                }
            }
            final String stringSize = selectors.size;
            if (stringSize != null) {
                final Point size = AdminCommand.Selectors.parsePointValue(stringSize);
                if (size != null) {
                    lastElement.addCondition(GenerateXmlViewTree.Attribute.WIDTH.xml(), size.x);
                    lastElement.addCondition(GenerateXmlViewTree.Attribute.HEIGHT.xml(), size.y);
                }
            }
            final String stringColor = selectors.color;
            if (stringColor != null) {
                // The color is converted to RGBA first; conditions are added on both the color and
                // background-color attributes, the first carrying an or joiner.
                final String color = ColorParser.getRGBA(stringColor);
                if (color != null) {
                    lastElement.addCondition(GenerateXmlViewTree.Attribute.COLOR.xml(), new XPath.Builder.Condition(color, " or ", true, false));
                    lastElement.addCondition(GenerateXmlViewTree.Attribute.BACKGROUND_COLOR.xml(), new XPath.Builder.Condition(color, false, true));
                }
            }
            final String text = selectors.text;
            if (text != null) {
                lastElement.addCondition(GenerateXmlViewTree.Attribute.TEXT.xml(), text);
            }
            if (selectors.video) {
                // Video selection keeps only elements whose video duration is not the string 0.
                lastElement.addCondition(GenerateXmlViewTree.Attribute.VIDEO_DURATION.xml(), new XPath.Builder.Condition("0", "!="));
            }
        }
        final String finalXPath = domXPath.build().toString();
        if (TextUtils.isEmpty(stringXPath) && "//*".equals(finalXPath)) {
            throw new InvalidSelectorsException();
        }
        return finalXPath;
    }

    // Runs the search on the given XML snapshot and sends exactly one kind of reply per outcome. A
    // match sends the element with its index and the selectors. No match and a bad XPath both send
    // element-not-found with a failed result. The string that find returns goes back to the
    // caller, and SELECT_ELEMENT uses it as a view id.
    private String respondFindByXPath(final String xml, final String xpath, final AdminCommand.Selectors selectors, final Gson trayView, final int index, final int messageUid) {
        return new AbstractFindElementsByXPath(xml) {
            @Override
            public void onElementFound(Element foundElement, int elementIndex) {
                application.sendToSocket(new Response(SocketMessageHandler.MessageType.RESPONSE_ADMIN_COMMAND, new AdminCommandResponse(messageUid, elementIndex, foundElement, selectors)));
            }

            @Override
            public void onElementNotFound() {
                application.sendToSocket(new Response(SocketMessageHandler.MessageType.RESPONSE_ADMIN_COMMAND, new AdminCommandResponse(messageUid, AdminCommandResponse.Type.ELEMENT_NOT_FOUND, BasicResponse.Result.FAILED)));
            }

            @Override
            public void onXPathExpressionException(XPathExpressionException e) {
                application.sendToSocket(new Response(SocketMessageHandler.MessageType.RESPONSE_ADMIN_COMMAND, new AdminCommandResponse(messageUid, AdminCommandResponse.Type.ELEMENT_NOT_FOUND, BasicResponse.Result.FAILED)));
            }
        }.find(xpath, index);
    }

    // Plain success reply that carries only the uid, for commands that return no data.
    private void sendBasicResponse(final Gson trayView, final AdminCommand command) {
        final BasicResponse basicResponse = new AdminCommandResponse();
        basicResponse.uid = command.uid;
        basicResponse.result = BasicResponse.Result.SUCCESS;
        application.sendToSocket(new Response(SocketMessageHandler.MessageType.RESPONSE_ADMIN_COMMAND, basicResponse));
    }

    // The private constructor limits subclasses to this class, where screenshot uses one to wrap
    // the pixel copy.
    public abstract class ObtainScreenshotByPixelAPI {
        private ObtainScreenshotByPixelAPI() {
        }

        public abstract Bitmap obtainBitmap() throws PixelCopyUtil.HardIllegalArgumentException;

        /**
         * Turns both a null bitmap and a HardIllegalArgumentException into null with an error log,
         * so the caller only has to check for null.
         */
        public Bitmap execute() {
            final Bitmap bitmapToUse;
            try {
                bitmapToUse = obtainBitmap();
                if (bitmapToUse == null) {
                    Log.error("Cannot obtain bitmap.");
                    return null;
                }
            } catch (PixelCopyUtil.HardIllegalArgumentException e) {
                Log.error("Cannot obtain bitmap.", e);
                return null;
            }
            return bitmapToUse;
        }
    }

}
