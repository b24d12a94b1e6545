/*
 * Lists the navigation pages with their title string, icon and background drawable. A page can be
 * found from a title by matching it, ignoring case, against the localized page titles.
 */
package app.ui.home

import android.os.Parcelable
import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.App
import java.util.Locale
import kotlinx.parcelize.Parcelize

@Parcelize
enum class NavigationItem(val title: Int, val icon: Int, val bgDrawable: Int) : Parcelable {
    HOME(R.string.home_page_title, R.drawable.bg_nav_menu_0),
    SHOWS(R.string.shows_page_title, R.drawable.bg_nav_menu_1),
    MOVIES(R.string.movies_page_title, R.drawable.bg_nav_menu_2),
    KIDS(R.string.kids_page_title, R.drawable.bg_nav_menu_3),
    WATCHLIST(R.string.watchlist_page_title, R.drawable.bg_nav_menu_4),
    SEARCH(R.string.search_page_title, R.drawable.ic_search, R.drawable.bg_nav_menu_5),
    PROFILE(R.string.profile_page_title, R.drawable.ic_profiles, R.drawable.bg_nav_menu_6),
    MY_BINGE(R.string.my_binge_title, R.drawable.ic_settings, R.drawable.bg_nav_menu_7);

    /**
     * The first five pages use this constructor and get -1 as their icon.
     */
    constructor(title: Int, bgDrawable: Int) : this(title, -1, bgDrawable)

    companion object {
        // Localized, lower-cased page titles mapped to their navigation items
        private val navigationTypeMap: Map<String, NavigationItem> =
            values().associateBy { App.app.getString(it.title).lowercase(Locale.getDefault()) }

        fun findByTitle(title: String?): NavigationItem? {
            val key = title?.lowercase(Locale.getDefault()) ?: ""
            return navigationTypeMap[key]
        }
    }
}
