/*
 * Parses the menu items from the raw JSON resource with Moshi, gives them to NavigationAdapter
 * with callbacks that record what they are given, and binds one view holder far past the end of
 * the list. It then puts the holder's view into a Robolectric activity and, out of touch mode,
 * focuses and clicks it, so each callback records the bound item.
 */
package about

import android.app.Activity
import android.app.Application
import androidx.test.platform.app.InstrumentationRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.menu.AccountMenuItem
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.BarrelMenuConfig
import au.com.velsarex.network.model.home.Content
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The account hub's menu: the items of the shipped menu config loop round, each shows its title,
 * and focus and Center hand the item to the hub.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountMenuTest {

    @Test
    fun menuLoopsOverTheConfiguredItemsAndHandsOnFocusAndClick() {
        val app = RuntimeEnvironment.getApplication()
        val json = app.resources.openRawResource(R.raw.my_binge_barrel_menu_config).bufferedReader().use { it.readText() }
        // Only the first panel's contents are used; a null anywhere along the way fails the test
        // with a NullPointerException.
        val items = Moshi.Builder().build().adapter(BarrelMenuConfig::class.java).fromJson(json)!!.panels!![0].contents!!
        val focused = mutableListOf<Content>()
        val clicked = mutableListOf<Content>()
        val adapter = NavigationAdapter({ focused += it }, { clicked += it })
        adapter.setItems(items)
        // A count of Int.MAX_VALUE lets the list run on and on, with each position folded back
        // onto the items.
        assertEquals(Int.MAX_VALUE, adapter.itemCount)

        val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app) }
        val holder = adapter.onCreateViewHolder(list, 0)
        // Three times round the list and on to the fifth item
        adapter.onBindViewHolder(holder, items.size * 3 + 4)
        assertEquals("Help & Support", holder.navigationButton!!.text.toString())
        // Ties the bound title to the config entry: the item's click-through title must map to
        // HELP_SUPPORT.
        assertEquals(AccountMenuItem.HELP_SUPPORT, AccountMenuItem.fromValue(items[4].contentData!!.clickThrough!!.title!!))

        // Focus as the D-pad gives it: out of touch mode, in a window
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(holder.itemView)
        // In touch mode, a view that isn't focusable in touch mode refuses focus and requestFocus
        // returns false.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        assertTrue(holder.itemView.requestFocus())
        holder.itemView.performClick()
        // One entry in each list shows that focus and click each fired once, for the bound item.
        assertEquals(listOf(items[4]), focused)
        assertEquals(listOf(items[4]), clicked)
    }
}
