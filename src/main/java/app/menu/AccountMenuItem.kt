/*
 * Pairs each server menu title with a fixed account entry and its tile background.
 */
package app.menu

import androidx.annotation.DrawableRes
import au.com.velsarex.ares.tv.R

/**
 * The account menu's items, by the click-through title that the server's menu config gives each
 * one, with the background its menu tile shows.
 */
enum class AccountMenuItem(val value: String, @DrawableRes val drawableRes: Int) {
    PROFILE("Profile", R.drawable.bg_nav_menu_1),
    MY_ACCOUNT("My Account", R.drawable.bg_nav_menu_2),
    SETTINGS("Settings", R.drawable.bg_nav_menu_3),
    CLOSED_CAPTIONS("Closed Captions", R.drawable.bg_nav_menu_4),
    HELP_SUPPORT("Help & Support", R.drawable.bg_nav_menu_5),
    ABOUT("About", R.drawable.bg_nav_menu_6),
    LOGOUT("Log Out", R.drawable.bg_nav_menu_7);

    companion object {
        /**
         * Matches exactly and case-sensitively; an unknown or differently spelled title gives
         * null, which callers must handle.
         */
        fun fromValue(value: String): AccountMenuItem? = values().firstOrNull { it.value == value }
    }
}
