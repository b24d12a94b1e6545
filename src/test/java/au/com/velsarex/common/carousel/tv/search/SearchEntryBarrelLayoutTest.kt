package au.com.velsarex.common.carousel.tv.search

import android.app.Application
import android.view.View
import org.robolectric.RuntimeEnvironment
import au.com.velsarex.ares.tv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchEntryBarrelLayoutTest {

    @Test
    fun resetAfterNoResultsHidesTheMessageAndRestoresTheDefaultTexts() {
        val context = RuntimeEnvironment.getApplication()
        val barrel = SearchEntryBarrelLayout(context, null)
        // As the search page shows a query without results
        with(barrel.binding) {
            searchErrorMessage.visibility = View.VISIBLE
            searchErrorMessage.text = context.getString(R.string.search_page_no_results_text)
            headerText.text = "Service down"
            descriptionText.text = ""
        }

        barrel.reset()

        assertEquals(View.GONE, barrel.binding.searchErrorMessage.visibility)
        assertEquals(context.getString(R.string.search_page_header_text), barrel.binding.headerText.text.toString())
        assertEquals(context.getString(R.string.search_page_description_text), barrel.binding.descriptionText.text.toString())
    }
}
