/*
 * Wraps one page's fixed content list as a leanback adapter; an out-of-range position throws from
 * the list.
 */
package app.carousel3

import androidx.leanback.widget.ObjectAdapter
import au.com.velsarex.network.model.home.Content

class ContentListAdapter(private val items: List<Content>) : ObjectAdapter() {
    override fun get(position: Int): Content {
        return items[position]
    }

    override fun size() = items.size
}
