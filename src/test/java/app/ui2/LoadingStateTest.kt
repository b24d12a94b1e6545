/*
 * Tests the loading-state plumbing: LoadingStateHandler's state changes and listener, its
 * rendering into LoadingStatusView, and RxLiveData turning an Rx source into a sequence of Result2
 * values. The Rx tests register an observer forever and idle the main looper after each push,
 * because values only reach the collected lists once the looper has run.
 */
package app.ui2

import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import app.carousel2.CarouselTestApp
import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.widgets.LoadingStatusView
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CarouselTestApp::class)
class LoadingStateTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun listenersHearOnlyRealChangesAndLeavingErrorDropsTheError() {
        val heard = mutableListOf<ItemChangeInfo>()
        val handler = LoadingStateHandler { heard += it }
        handler.state = ItemChangeInfo.LOADING
        // A repeated LOADING is not a real change, so the listener must hear LOADING only once.
        handler.state = ItemChangeInfo.LOADING
        // The error is set before ERROR; moving on to NORMAL is expected to clear it and make
        // isNormal true again.
        handler.error = IllegalStateException()
        handler.state = ItemChangeInfo.ERROR
        assertFalse(handler.isNormal)
        handler.state = ItemChangeInfo.NORMAL
        assertEquals(listOf(ItemChangeInfo.LOADING, ItemChangeInfo.ERROR, ItemChangeInfo.NORMAL), heard)
        assertNull(handler.error)
        assertTrue(handler.isNormal)
    }

    @Test
    fun anErrorShowsItsMessageAndTheRetryButtonRunsTheRetry() {
        val view = LoadingStatusView(context, null)
        val handler = LoadingStateHandler()
        var retries = 0
        handler.retryAction = { retries++ }
        // The exception has no message, so the view is expected to fall back to the generic
        // unknown-error string.
        handler.error = IllegalStateException()
        handler.state = ItemChangeInfo.ERROR
        handler.showState(view)
        // Despite its name this is the retry button view itself; performClick on it runs
        // retryAction.
        val binding = view.findViewById<View>(R.id.loading_retry_button)!!
        assertTrue(view.isVisible && binding.isVisible)
        assertEquals(context.getString(R.string.error_unknown_generic),
            message(view))
        binding.performClick()
        assertEquals(1, retries)

        // Empty shows the empty text with no retry; normal hides the whole view.
        handler.state = ItemChangeInfo.EMPTY
        handler.showState(view)
        assertFalse(binding.isVisible)
        assertEquals(context.getString(R.string.recycler_view_empty),
            message(view))
        handler.state = ItemChangeInfo.NORMAL
        handler.showState(view)
        assertFalse(view.isVisible)
    }

    /**
     * The non-null assertion fails the test if the status view's layout has no message text view.
     */
    private fun message(view: View) =
        view.findViewById<android.widget.TextView>(R.id.loading_error_message)!!.text.toString()

    /**
     * observeForever makes the LiveData active without a lifecycle owner; the list keeps every
     * value in arrival order and is never unregistered.
     */
    private fun <T> collect(data: androidx.lifecycle.LiveData<T>) =
        mutableListOf<T>().also { values -> data.observeForever { values += it } }

    @Test
    fun aLoadShowsLoadingThenItsResultAndAFailureBecomesAnError() {
        // Loading is expected first, then Success once the looper has run the Single's result.
        val loaded = collect(RxLiveData.create(true) { Single.just("rows") })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Result2.Loading, Result2.Success("rows")), loaded)

        val failure = IllegalStateException("down")
        // Builder.create gives the same Loading-then-result order; a failing Single turns into
        // Error holding the same exception instance.
        val failed = collect(RxLiveData.Builder.create { Single.error<String>(failure) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Result2.Loading, Result2.Error(failure)), failed)
    }

    @Test
    fun onlyAKeptAliveLoadHandsOnLaterValuesAndRepeatsAreDropped() {
        val kept = PublishSubject.create<Any>()
        val once = PublishSubject.create<Any>()
        val keptValues = collect(RxLiveData.create(true) { kept })
        val onceValues = collect(RxLiveData.create(false) { once })
        // Each value is pushed to both subjects and the looper idled before the next, so every
        // emission is delivered on its own.
        for (value in listOf("a", "a", "b")) {
            kept.onNext(value)
            once.onNext(value)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // drop(1) removes the leading Loading; the repeated a is dropped, so the true variant
        // yields a then b.
        assertEquals(listOf(Result2.Success("a"), Result2.Success("b")), keptValues.drop(1))
        // The false variant delivers only its first value, so the later b never arrives.
        assertEquals(listOf(Result2.Success("a")), onceValues.drop(1))
    }
}
