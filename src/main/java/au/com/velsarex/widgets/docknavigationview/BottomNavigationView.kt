/*
 * Lets several callbacks share the single selected and reselected listener slots of the base
 * navigation view. The constructor installs one dispatcher per event on the superclass. From then
 * on, the overridden setters only change the lists those dispatchers read, so the dispatchers
 * themselves are never replaced. Either list can also be edited directly to add or remove
 * callbacks.
 */
package au.com.velsarex.widgets.docknavigationview

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import au.com.velsarex.widgets.docknavigationview.BottomNavigationView.OnNavigationItemReselectedListener
import au.com.velsarex.widgets.docknavigationview.BottomNavigationView.OnNavigationItemSelectedListener

class BottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : au.com.velsarex.widgets.docknavigationview.BottomNavigationView(
    context,
    attrs,
    0
) {

    /**
     * The dispatcher walks these with any, which stops at the first callback returning true and
     * skips the rest. An empty list reports the item as not handled.
     */
    val onNavigationItemSelectedListeners: ArrayList<(MenuItem) -> Boolean> = ArrayList()
    val onNavigationItemReselectedListeners: ArrayList<(MenuItem) -> Unit> = ArrayList()

    init {
        // Goes through super so the overriding setters below, which only edit the lists, are
        // bypassed here.
        super.setOnNavigationItemSelectedListener { item -> onNavigationItemSelectedListeners.any { it(item) } }
        super.setOnNavigationItemReselectedListener { item ->
            onNavigationItemReselectedListeners.forEach { it(item) }
        }
    }

    /**
     * Replaces every reselect callback, including any added straight to the list, with the given
     * listener. Null leaves the list empty.
     */
    override fun setOnNavigationItemReselectedListener(listener: OnNavigationItemReselectedListener?) {
        onNavigationItemReselectedListeners.clear()
        if (listener != null) {
            onNavigationItemReselectedListeners.add(ReselectListenerAdapter(listener))
        }
    }

    /**
     * Same replacement rule as above, applied to the selection callbacks.
     */
    override fun setOnNavigationItemSelectedListener(listener: OnNavigationItemSelectedListener?) {
        onNavigationItemSelectedListeners.clear()
        if (listener != null) {
            onNavigationItemSelectedListeners.add(SelectListenerAdapter(listener))
        }
    }

    /**
     * Adapts the listener interface to the function type the lists hold.
     */
    private class SelectListenerAdapter(
        private val listener: OnNavigationItemSelectedListener
    ) : (MenuItem) -> Boolean {
        override fun invoke(item: MenuItem): Boolean = listener.onNavigationItemSelected(item)
    }

    private class ReselectListenerAdapter(
        private val listener: OnNavigationItemReselectedListener
    ) : (MenuItem) -> Unit {
        override fun invoke(item: MenuItem) = listener.onNavigationItemReselected(item)
    }

}
