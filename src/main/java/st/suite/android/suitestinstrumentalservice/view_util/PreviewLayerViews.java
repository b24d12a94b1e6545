/*
 * Builds and drives the overlay shown over the app during preview and recording, all inflated into
 * one detached root that the caller attaches through getRoot(). Start and stop methods toggle that
 * root, and only startPreview sets the flag that lets showLog add entries. Highlighting either
 * resizes the single highlighter frame to a live view or to XML hierarchy attributes, or inflates
 * numbered suggestion highlighters that are remembered in temporaryHighlighters until cleared.
 * Messages, log entries and the test summary share one fade-in, hold, fade-out chain, and the
 * message and summary animators are kept so that hiding can cancel a running chain.
 */
package st.suite.android.suitestinstrumentalservice.view_util;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;

import st.suite.android.suitestinstrumentalservice.R;
import st.suite.android.suitestinstrumentalservice.SuitestActivityHandler;
import st.suite.android.suitestinstrumentalservice.SuitestInstrumentalApplication;
import st.suite.android.suitestinstrumentalservice.app.ApplicationContext;
import st.suite.android.suitestinstrumentalservice.communication.model.response.ElementSuggestionResponse;
import st.suite.android.suitestinstrumentalservice.util.Log;
import st.suite.android.suitestinstrumentalservice.util.XPathUtil;

public class PreviewLayerViews {

    private final LayoutInflater layoutInflater;
    private final RelativeLayout root;
    private final LinearLayout logParent;

    private final ViewGroup summary;
    private final View pointer;
    private final View highlighter;
    private final ImageView highlighterBadge;
    private final ViewGroup message;
    private final TextView messageText;
    private final View logo;
    private final ImageView statusIcon;
    private final TextView statusText;
    private final ImageView summaryBadge;
    private final ImageView messageBadge;
    private boolean isPreviewShown;
    /**
     * Suggestion highlighters added by highlight(Collection); clearSuggestionHighlights(null)
     * detaches each one from its parent and empties the set.
     */
    private final Set<View> temporaryHighlighters = new HashSet<View>();
    /**
     * Held so that hideSummary and hideMessage can cancel a fade still running; the end actions
     * set them back to null once a chain completes.
     */
    private ViewPropertyAnimator summaryAnimator;
    private ViewPropertyAnimator messageAnimator;

    @SuppressLint("InflateParams")
    public PreviewLayerViews(LayoutInflater layoutInflater, boolean showPointer) {
        this.layoutInflater = layoutInflater;
        // Inflated with no parent, so the overlay is not shown until the caller adds getRoot() to
        // a window or container.
        root = (RelativeLayout) layoutInflater.inflate(R.layout.st_preview_mode, null, false);
        logParent = (LinearLayout) root.findViewById(R.id.log_parent);
        summary = (ViewGroup) root.findViewById(R.id.summary);
        Point displayRealSize = ApplicationContext.getDisplayRealSize();
        // The summary is sized to the real display size in pixels, so it covers the whole screen.
        summary.setLayoutParams(new RelativeLayout.LayoutParams(displayRealSize.x, displayRealSize.y));
        summaryBadge = (ImageView) root.findViewById(R.id.summary_badge);
        pointer = root.findViewById(R.id.pointer);
        // When showPointer is false, the pointer keeps whatever visibility the layout gives it.
        if (showPointer) {
            pointer.setVisibility(View.VISIBLE);
        }
        highlighter = root.findViewById(R.id.highlighter);
        highlighterBadge = (ImageView) root.findViewById(R.id.highlighter_badge);

        statusIcon = (ImageView) root.findViewById(R.id.status_icon);
        statusText = (TextView) root.findViewById(R.id.status_text);
        message = (ViewGroup) root.findViewById(R.id.message);
        messageBadge = (ImageView) root.findViewById(R.id.message_badge);
        messageText = (TextView) root.findViewById(R.id.message_text);

        logo = root.findViewById(R.id.logo);
    }

    /**
     * Chains three animations on the view: a 500 ms decelerating fade to alpha 1, then a step of
     * `delay` ms that stays at alpha 1 and so acts as a hold, then a 500 ms accelerating fade to 0
     * that runs endAction. For showLog with delay 5000, an entry is visible for about 6 seconds in
     * total.
     */
    private ViewPropertyAnimator animateFadeInFadeOut(final View view, final int delay,
            final Runnable endAction) {
        final Runnable afterDelayRunnable = new Runnable() {

            @Override
            public void run() {
                synchronized (this) {
                    animateView(view, 500, 0f, endAction, new AccelerateInterpolator());
                }
            }
        };
        final Runnable delayRunnable = new Runnable() {

            @Override
            public void run() {
                synchronized (this) {
                    animateView(view, delay, 1f, afterDelayRunnable, null);
                }
            }
        };
        synchronized (this) {
            return animateView(view, 500, 1f, delayRunnable, new DecelerateInterpolator());
        }
    }

    /**
     * Starts one alpha animation and returns the view's animator; the runnable passed in starts
     * the next step once this step ends.
     */
    private ViewPropertyAnimator animateView(View view, int duration, float alpha,
            Runnable runnable, Interpolator interpolator) {
        final ViewPropertyAnimator animator = view.animate();
        animator.alpha(alpha)
                .setDuration(duration)
                .setInterpolator(interpolator)
                .withEndAction(runnable)
                .start();
        return animator;
    }

    private void cancelAnimation(ViewPropertyAnimator animation) {
        synchronized (this) {
            if (animation != null) {
                animation.cancel();
            }
        }
    }


    private void hideMessage() {
        message.setVisibility(View.GONE);
        cancelAnimation(messageAnimator);
    }

    public void clearHighlight() {
        pointer.setVisibility(View.GONE);
        highlighter.setVisibility(View.GONE);
    }

    /**
     * A null list removes every temporary highlighter and forgets it. Otherwise nothing is
     * removed: each highlighter whose tag, compared as a decimal string, equals a given tag is set
     * to GONE, and every other highlighter is set to VISIBLE.
     */
    public void clearSuggestionHighlights(List<String> viewsToKeepTags) {
        clearHighlight();
        if (viewsToKeepTags == null) {
            for (View view : temporaryHighlighters) {
                ViewGroup viewParent = (ViewGroup) view.getParent();
                if (viewParent != null) {
                    viewParent.removeView(view);
                }
            }
            temporaryHighlighters.clear();
        } else {
            for (View view : temporaryHighlighters) {
                boolean isFound = false;
                for (String tag : viewsToKeepTags) {
                    // Tags hold the identity hash code of the highlighted view as an Integer, so
                    // String.valueOf gives the text that the given tags are compared against.
                    if (tag.equals(String.valueOf(view.getTag()))) {
                        isFound = true;
                        break;
                    }
                }
                if (isFound) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public PointF getPointerPosition() {
        return new PointF(pointer.getX(), pointer.getY());
    }

    public View getRoot() {
        return root;
    }

    public void hideLogo() {
        logo.setVisibility(View.GONE);
    }

    public void hideSummary() {
        summary.setVisibility(View.GONE);
        cancelAnimation(summaryAnimator);
    }

    /**
     * Adds one numbered highlighter per element, numbered from 1 in iteration order. The cover is
     * sized to the element's view and then placed inside a wrapper that is at least 35dp on each
     * side, centred on the element.
     */
    @SuppressLint("InflateParams")
    public void highlight(Collection<ElementSuggestionResponse.Element> elements) {
        if (elements.size() == 0) {
            return;
        }
        Log.debug("Highlight " + elements.size() + " elements.");
        int minElementSize = 0;
        final Display display = SuitestInstrumentalApplication.getDefaultDisplay();
        if (display != null) {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            // With a density of 2.0, this gives 70 px. If the display is null, the minimum stays 0
            // and no highlighter is enlarged.
            minElementSize = (int) (35 * displayMetrics.density); // 35dp
        } else {
            Log.error("Cannot determine number element size because display is null.");
        }
        ViewGroup highlighters = (ViewGroup) root.findViewById(R.id.highlighters);
        int count = 0;
        for (ElementSuggestionResponse.Element element : elements) {
            // Because attachToRoot is true, inflate returns the container rather than the new
            // view, so the new view is read back as the container's last child.
            layoutInflater.inflate(R.layout.st_highlighter_suggested_elements, highlighters, true);
            View view = highlighters.getChildAt(highlighters.getChildCount() - 1);
            // This tag is what clearSuggestionHighlights matches against the tags it is asked to
            // keep.
            view.setTag(System.identityHashCode(element.selectedView.view));
            temporaryHighlighters.add(view);
            final TextView numberView = (TextView) view.findViewById(R.id.number);
            ViewGroup cover = (ViewGroup) view.findViewById(R.id.cover);
            ++count;
            numberView.setText(String.valueOf(count));
            highlight(cover, element.selectedView, false); // cover is resized here
            //adjust size that minimal element size is shown
            final RelativeLayout.LayoutParams coverLayoutParams =
                    (RelativeLayout.LayoutParams) cover.getLayoutParams();
            // For example, with a 70 px minimum and a 40x100 cover, additionWidth is 30 and
            // additionHeight is 0. The wrapper becomes 70x100 with its left edge moved 15 px left,
            // and the cover sits 15 px in from the wrapper's left edge.
            int additionHeight = 0;
            if (coverLayoutParams.height < minElementSize) {
                additionHeight = minElementSize - coverLayoutParams.height;
            }
            int additionWidth = 0;
            if (coverLayoutParams.width < minElementSize) {
                additionWidth = minElementSize - coverLayoutParams.width;
            }
            RelativeLayout.LayoutParams localLayoutParams =
                    new RelativeLayout.LayoutParams(coverLayoutParams.width + additionWidth,
                            coverLayoutParams.height + additionHeight);
            localLayoutParams.leftMargin = coverLayoutParams.leftMargin - (additionWidth / 2);
            localLayoutParams.topMargin = coverLayoutParams.topMargin - (additionHeight / 2);
            view.setLayoutParams(localLayoutParams);
            // The cover's margins, which held screen coordinates, now become offsets inside the
            // wrapper so that the cover stays over the element.
            coverLayoutParams.leftMargin = additionWidth / 2;
            coverLayoutParams.topMargin = additionHeight / 2;
        }
    }

    /**
     * Positions the shared highlighter from the width, height, abs_left and abs_top attributes of
     * the hierarchy element. Without an evaluation it is blue with no badge and stays visible.
     * With an evaluation it is green with the passed icon for PASSED, otherwise red with the
     * failed icon, and it is hidden again after 1000 ms.
     */
    public void highlightWithEvaluation(AbstractPreviewLayer.Badge evaluation, Element hierarchy) {
        if (evaluation == null) {
            highlighter.setBackgroundResource(R.drawable.st_highlighter_bg_blue);
            highlighterBadge.setVisibility(View.GONE);
        } else {
            final boolean isPassed = evaluation == AbstractPreviewLayer.Badge.PASSED;
            highlighter.setBackgroundResource(isPassed ? R.drawable.st_highlighter_bg_green
                    : R.drawable.st_highlighter_bg_red);
            highlighterBadge.setImageResource(isPassed ? R.drawable.st_ic_passed
                    : R.drawable.st_ic_failed);
            highlighterBadge.setVisibility(View.VISIBLE);
        }
        highlighter.setVisibility(View.VISIBLE);

        final RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
                XPathUtil.getIntAttributeFromElement(hierarchy, GenerateXmlViewTree.Attribute.WIDTH),
                XPathUtil.getIntAttributeFromElement(hierarchy,
                        GenerateXmlViewTree.Attribute.HEIGHT));
        localLayoutParams.leftMargin =
                XPathUtil.getIntAttributeFromElement(hierarchy, GenerateXmlViewTree.Attribute.ABS_LEFT);
        localLayoutParams.topMargin =
                XPathUtil.getIntAttributeFromElement(hierarchy, GenerateXmlViewTree.Attribute.ABS_TOP);
        highlighter.setLayoutParams(localLayoutParams);
        if (evaluation != null) { //for non-null evaluation we hide highlighters after delay
            highlighter.postDelayed(new Runnable() {

                @Override
                public void run() {
                    highlighter.setVisibility(View.GONE);
                    highlighterBadge.setVisibility(View.GONE);
                }
            }, 1000);
        }
        hideMessage();
    }

    /**
     * To know if we should show suggested elements after some call we should use this method.
     * When we are done, and we need to clean up the suggestion highlighter clearSuggestionHighlights
     * should be used.
     */
    public void initSuggestedElements(boolean showSuggestedElements,
            final SuitestActivityHandler.LatestView latestView) {
        if (showSuggestedElements) {
            Log.debug("Show suggested elements.");
            // Posted to the view's message queue, so finding the suggestions and inflating their
            // highlighters run later, on the UI thread.
            latestView.view.post(new Runnable() {

                @Override
                public void run() {
                    highlight(new FindSuggestedElements().find(latestView));
                }
            });
        } else {
            Log.debug("Hide suggested elements.");
            clearSuggestionHighlights(null);
        }
    }

    public boolean isPointerVisible() {
        return pointer.getVisibility() == View.VISIBLE;
    }

    public void movePointer(float x, float y) {
        pointer.setX(x);
        pointer.setY(y);
    }

    /**
     * Maps fractions of the overlay size to pixels. With a root of 1080x1920, (0.5, 0.25) gives
     * (540, 480). Before the root is laid out, its size is 0 and every input maps to (0, 0).
     */
    public Point relativeCoordinatesToAbsolute(double x, double y) {
        final int width = root.getWidth();
        final int height = root.getHeight();
        return new Point((int) (x * width), (int) (y * height));
    }

    public void setPointerVisibility(int visibility) {
        pointer.setVisibility(visibility);
    }

    public void setStatus(String status, int icon) {
        statusText.setText(status);
        statusIcon.setImageResource(icon);
    }

    /**
     * Entries are dropped unless startPreview has run and stopPreview has not run since. Recording
     * alone does not enable the log.
     */
    public void showLog(AbstractPreviewLayer.Badge badge, String title, String subtitle) {
        if (!isPreviewShown) {
            Log.debug("Preview not shown, skip show log.");
            return;
        }
        Log.debug("Show test log, title: " + title);
        final ViewGroup root = (ViewGroup) layoutInflater
                .inflate(R.layout.st_log_item, logParent, false);
        ((TextView) root.findViewById(R.id.title)).setText(title);
        if (subtitle != null) {
            TextView subtitleView = (TextView) root.findViewById(R.id.subtitle);
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subtitle);
        }
        ImageView badgeView = (ImageView) root.findViewById(R.id.badge);
        badgeView.setImageResource(badge.logIconResId);
        // Index 0 puts the newest entry first. After its fade-out chain ends, the entry removes
        // itself from the log.
        logParent.addView(root, 0);
        animateFadeInFadeOut(root, 5000, new Runnable() {

            @Override
            public void run() {
                logParent.removeView(root);
            }
        });
    }

    public void showLogo() {
        logo.setVisibility(View.VISIBLE);
    }

    public void showMessage(int iconResId, String text) {
        // Alpha is set to 0 before the view is made visible, so the message does not flash at full
        // opacity before the fade-in starts. The summary in showTestResult works the same way.
        message.setAlpha(0);
        message.setVisibility(View.VISIBLE);
        messageBadge.setImageResource(iconResId);
        messageText.setText(text);
        messageAnimator = animateFadeInFadeOut(message, 3000, new Runnable() {

            @Override
            public void run() {
                message.setVisibility(View.GONE);
                messageAnimator = null;
            }
        });
    }

    public void showTestResult(final AbstractPreviewLayer.Badge badge) {
        summary.setAlpha(0);
        summary.setVisibility(View.VISIBLE);
        summaryBadge.setImageResource(badge.testSummaryDrawableResId);
        summaryAnimator = animateFadeInFadeOut(summary, 5000, new Runnable() {

            @Override
            public void run() {
                summary.setVisibility(View.GONE);
                summaryAnimator = null;
            }
        });
    }

    /**
     * Shows the overlay and enables the log, then either schedules the suggestion highlights or
     * removes any left from before.
     */
    public final void startPreview(boolean showSuggestedElements,
            SuitestActivityHandler.LatestView latestViewForSuggestion) {
        root.setVisibility(View.VISIBLE);
        isPreviewShown = true;
        initSuggestedElements(showSuggestedElements, latestViewForSuggestion);
    }

    /**
     * Only shows the overlay. isPreviewShown is left unchanged, so showLog still follows the
     * preview state.
     */
    public final void startRecording() {
        root.setVisibility(View.VISIBLE);
    }

    public void stopPreview() {
        root.setVisibility(View.GONE);
        isPreviewShown = false;
    }

    public void stopRecording() {
        root.setVisibility(View.GONE);
    }

    /**
     * Resets the highlighter to the blue background first, because highlightWithEvaluation may
     * have left it green or red.
     */
    public void highlight(SelectedViewCrawler.SelectedView selectedView, boolean movePointer) {
        highlighter.setBackgroundResource(R.drawable.st_highlighter_bg_blue);
        highlight(highlighter, selectedView, movePointer);
    }

    /**
     * Also shared by suggestion covers: it sizes the given frame to the view's on-screen bounds
     * and can move the pointer. It returns without changes when the selected view has no view.
     */
    private void highlight(View highlighter, final SelectedViewCrawler.SelectedView selectedView,
            boolean movePointer) {
        final View view = selectedView.view;
        if (view == null) {
            return;
        }
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        // This may scroll an ancestor to bring the view on screen, which is why the location is
        // read again after it.
        view.requestRectangleOnScreen(
                new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        view.getLocationOnScreen(location); // refresh location after scrolling
        highlighter.setVisibility(View.VISIBLE);
        // The size is multiplied by the accumulated parent scale, so a 200 px wide view under a
        // 0.5 scale is outlined as 100 px.
        final int itemWidth = (int) (view.getWidth() * selectedView.absValues.parentScaleX);
        final int itemHeight = (int) (view.getHeight() * selectedView.absValues.parentScaleY);
        final RelativeLayout.LayoutParams localLayoutParams =
                new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        localLayoutParams.leftMargin = location[0];
        localLayoutParams.topMargin = location[1];
        highlighter.setLayoutParams(localLayoutParams);
        if (movePointer) {
            // For example, a view at (100, 200) with a size of 80x40 puts the pointer's x and y at
            // (140, 220).
            pointer.setX(location[0] + itemWidth / 2); //we point to center of element
            pointer.setY(location[1] + itemHeight / 2);
        }
        hideMessage();
    }
}
