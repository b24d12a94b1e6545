/*
 * Checks that a value in StringResources.overrides, keyed by a resource's entry name, is returned
 * instead of the packaged string by both app.ui2.StringResources and
 * app.resources.StringResources, and that clearing the map brings the packaged text back.
 */
package app.ui2

import app.carousel2.CarouselTestApp
import au.com.velsarex.ares.tv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CarouselTestApp::class)
class StringResourcesTest {

    @Test
    fun anOverrideFromTheStringsConfigReachesTheScreensAndTheWidgets() {
        val context = RuntimeEnvironment.getApplication()
        val packaged = context.getString(R.string.recycler_view_empty)
        // The key is the resource entry name, not its numeric id.
        StringResources.overrides["recycler_view_empty"] = "Nothing here"
        try {
            assertEquals("Nothing here", StringResources.getString(R.string.recycler_view_empty))
            assertEquals("Nothing here",
                app.resources.StringResources.getStringByResId(context, R.string.recycler_view_empty))
        } finally {
            // The map is shared state; clearing it in finally keeps the override from reaching
            // later tests even when an assertion fails.
            StringResources.overrides.clear()
        }
        assertEquals(packaged, StringResources.getString(R.string.recycler_view_empty))
    }
}
