/*
 * Checks how CarouselRowPresenter hides the previously selected row as selection moves down a
 * VerticalGridView. The row helper adds each FrameLayout to the shared rows grid and lays it out
 * at a chosen top, so the presenter can see where the row sits in its parent. The test then
 * selects rows in order and reads back their visibility.
 */
package app.carousel2

import android.view.View
import android.widget.FrameLayout
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.VerticalGridView
import app.core.BaseApp
import app.di2.AppComponentBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's base application with an empty object graph, so BaseApp.getInstance() answers. */
class CarouselTestApp : BaseApp<AppComponentBase>() {
    override fun createAppComponent() = object : AppComponentBase {}
}

@RunWith(RobolectricTestRunner::class)
@Config(application = CarouselTestApp::class)
class CarouselRowPresenterTest {

    private val context = RuntimeEnvironment.getApplication()
    private val rows = VerticalGridView(context)
    /**
     * One presenter serves every row, and each ViewHolder built by row names it as its presenter.
     */
    private val presenter = CarouselRowPresenter(2)

    // A row view placed in the rows grid with its top at the given offset
    private fun row(top: Int): ListRowPresenter.ViewHolder {
        val view = FrameLayout(context)
        rows.addView(view)
        // layout sets the top directly, so a negative top such as -40 leaves the row partly above
        // the grid, as a row scrolled past the top would be.
        view.layout(0, top, 100, top + 100)
        return ListRowPresenter.ViewHolder(view, HorizontalGridView(context), presenter)
    }

    @Test
    fun selectingAnotherRowHidesTheFocusedRowOnlyOnceItHasScrolledToTheTop() {
        val scrolledAway = row(-40)
        val below = row(160)
        val third = row(320)

        presenter.setRowViewSelected(scrolledAway, true)
        // scrolledAway is the previous selection and its top is -40, already past the grid's top,
        // so moving the selection to below hides it.
        presenter.setRowViewSelected(below, true)
        assertEquals(View.INVISIBLE, scrolledAway.view.visibility)

        // below sits at top 160, still under the grid's top, so moving on to third must leave it
        // visible.
        presenter.setRowViewSelected(third, true)
        assertEquals(View.VISIBLE, below.view.visibility)
        assertEquals(View.VISIBLE, third.view.visibility)
    }
}
