package app.menu2

import app.core.BaseApp
import au.com.velsarex.ares.tv.R
import java.util.Locale

/**
 * MenuItemType - Holds the data and values that get rendered on the screen.
 *
 * @property title String resource of the item's title.
 * @property description String resource of the item's subtext.
 * @property bgDrawable Drawable resource of the item's background.
 */
enum class MenuItemType(
    private val title: Int,
    private val description: Int,
    private val bgDrawable: Int
) {
    //Item,Title,Description,Drawable
    PROFILE(R.string.profile_item_title, R.string.profile_item_subtext, R.drawable.bg_my_binge_0),
    MY_ACCOUNT(R.string.my_account_item_title, R.string.my_account_item_subtext, R.drawable.bg_my_binge_1),
    SETTINGS(R.string.settings_item_title, R.string.settings_item_subtext, R.drawable.bg_my_binge_2),
    CLOSED_CAPTIONS(R.string.cc_item_title, R.string.cc_item_subtext, R.drawable.bg_my_binge_3),
    HELP_SUPPORT(R.string.help_support_item_title, R.string.help_support_item_subtext, R.drawable.bg_my_binge_4),
    ABOUT(R.string.about_item_title, R.string.about_item_subtext, R.drawable.bg_my_binge_5),
    LOGOUT(R.string.logout_item_title, R.string.logout_item_subtext, R.drawable.bg_my_binge_6);

    /**
     * Returns the drawable resource ID associated with this menu item.
     *
     * @return The drawable resource ID.
     */
    fun getBgDrawable(): Int = bgDrawable

    /**
     * The map is built once, on first use, from the titles in the locale at that moment. A later
     * locale change is not reflected. If two titles match, the later entry wins.
     */
    companion object {
        // Keyed by the lower-cased, localized title of each item.
        private val navigationTypeMap: Map<String, MenuItemType> =
            values().associateBy { BaseApp.app.getString(it.title).lowercase(Locale.getDefault()) }

        /**
         * Matching ignores case under the default locale. Returns null when no title matches.
         */
        fun findByLabel(label: String): MenuItemType? {
            return navigationTypeMap[label.lowercase(Locale.getDefault())]
        }
    }
}
