/*
 * Robolectric tests drive the caption and audio trays and a single quality row through their
 * setters and through clicks or D-pad keys. They then read the views to check which rows are
 * marked, what is shown and which option each callback receives. Each view is placed in one
 * FragmentActivity by show, which sizes it at 1920x1080 and drains the main looper so rows exist
 * before they are inspected.
 */
package au.com.velsarex.player.tv.tray.top

import android.app.Application
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.model.AudioOption
import app.model.CloseCaptionOption
import app.model.QualityOption
import app.quality.QualityOptionViewHolderFactory
import app.quality.VideoOptionState
import au.com.velsarex.ares.tv.R
import au.com.velsarex.player.tv.tray.top.closedcaptions.ClosedCaptionsTrayView
import au.com.velsarex.player.tv.tray.top.qualityoptions.audio.AudioOptionsTrayView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OptionTraysTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun <T : View> show(view: T): T {
        // The fixed full-screen size gives the grid room to lay out every row as a child, which
        // marked and getChildAt rely on.
        activity.setContentView(view, ViewGroup.LayoutParams(1920, 1080))
        // Pending main-thread work is run here, so views added or bound through the looper are in
        // place when show returns.
        ShadowLooper.idleMainLooper()
        return view
    }

    /** Which rows show the selected mark. */
    private fun marked(grid: ViewGroup) =
        (0 until grid.childCount).map { grid.getChildAt(it).findViewById<View>(R.id.button_icon)!!.visibility == View.VISIBLE }

    @Test
    fun captionChoiceMovesTheSelectionAndReportsTheClickedOption() {
        val tray = show(ClosedCaptionsTrayView(activity))
        var picked: CloseCaptionOption? = null
        tray.setOnCCOptionSelected { picked = it }
        tray.setClosedCaptionsOptions(listOf(CloseCaptionOption.OFF, CloseCaptionOption.ENGLISH))
        tray.setSelectedClosedCaptionsOption(CloseCaptionOption.OFF)
        // Selecting OFF and then ENGLISH checks that the mark moves to the new row rather than
        // being added, giving [false, true].
        tray.setSelectedClosedCaptionsOption(CloseCaptionOption.ENGLISH)
        // The looper is drained again after the setters, so the marks they cause are visible to
        // marked.
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(false, true), marked(tray.binding.optionsGrid))
        assertEquals(View.GONE, tray.binding.ccErrorMessage.visibility)

        // Clicking the second row must report that row's option, ENGLISH, through the listener set
        // above.
        tray.binding.optionsGrid.getChildAt(1).performClick()
        assertEquals(CloseCaptionOption.ENGLISH, picked)
    }

    @Test
    fun streamWithoutCaptionsShowsTheStyledMessageInsteadOfTheList() {
        val tray = show(ClosedCaptionsTrayView(activity))
        tray.setClosedCaptionsOptions(emptyList())

        assertEquals(View.VISIBLE, tray.binding.ccErrorMessage.visibility)
        assertEquals(View.GONE, tray.binding.optionsGrid.visibility)
        val text = tray.binding.ccErrorMessage.text.toString()
        // Neither ~ nor * may reach the screen. The shown text must equal the resource string with
        // every ~ and * removed.
        assertFalse(text.contains("~") || text.contains("*"))
        assertEquals(activity.getString(R.string.cc_no_captions_for_stream).replace("~", "").replace("*", ""), text)
    }

    @Test
    fun audioChoiceIsMarkedAndTheClickedRowReportsItsOption() {
        val tray = show(AudioOptionsTrayView(activity))
        var picked: AudioOption? = null
        tray.setOnAudioOptionSelected { picked = it }
        tray.setAudioOptions(listOf(AudioOption.STANDARD, AudioOption.DOLBY_DIGITAL))
        tray.setSelectedAudioOption(AudioOption.DOLBY_DIGITAL)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(false, true), marked(tray.binding.optionsGrid))
        // The click goes to the count_down_container inside the first row, not to the row view
        // itself.
        tray.binding.optionsGrid.getChildAt(0).findViewById<View>(R.id.count_down_container)!!.performClick()
        assertEquals(AudioOption.STANDARD, picked)
    }

    @Test
    fun aQualityRowTakesCenterOnlyWhileItsQualityCanBeChosen() {
        var picked: QualityOption? = null
        val list = show(FrameLayout(activity))
        // The factory's lambda records the chosen quality in picked, so a null picked means no
        // choice was reported.
        val row = QualityOptionViewHolderFactory { picked = it }.createViewHolder(list)
        list.addView(row.view)
        val container = row.view.findViewById<View>(R.id.layout_button)!!
        // A press sends both the down and the up event for the center key straight to the row's
        // container.
        fun center() = KeyEvent.KEYCODE_DPAD_CENTER.let {
            container.onKeyDown(it, KeyEvent(KeyEvent.ACTION_DOWN, it))
            container.onKeyUp(it, KeyEvent(KeyEvent.ACTION_UP, it))
        }

        // With the last VideoOptionState flag false, a center press leaves picked null. With it
        // true, the same press reports HD.
        row.bind(VideoOptionState(QualityOption.HD, false, false))
        center()
        assertNull(picked)

        row.bind(VideoOptionState(QualityOption.HD, false, true))
        center()
        assertEquals(QualityOption.HD, picked)
    }
}
