/*
 * Lists the main menu entries, each tying a string key to an icon and a label resource; findByKey
 * turns configured key strings back into entries so that menus can be built from key lists.
 */
package com.sysator.automotive.ui.main_menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.melvolor.karta.gps.es.R

enum class MenuItem2(val key: String, @DrawableRes val iconResource: Int, @StringRes val labelResource: Int) {
    MAP("MAP", R.drawable.ai_menu_map, R.string.map_menu_btn),
    FAVORITES("FAVORITES", R.drawable.ai_menu_favourites, R.string.favourites_menu_btn),
    RECENT_PLACES("RECENT_PLACES", R.drawable.ai_menu_recent_places, R.string.recent_places_menu_btn),
    NEARBY_PLACES("NEARBY_PLACES", R.drawable.ai_menu_nearby_places, R.string.nearby_places_menu_btn),
    UPDATES("UPDATES", R.drawable.ai_menu_update, R.string.updates_menu_btn),
    SETTINGS("SETTINGS", R.drawable.ai_menu_settings, R.string.settings_menu_btn),
    STORE("STORE", R.drawable.ai_menu_downloads, R.string.downloads_menu_btn),
    MORE_MENUS("MORE_MENUS", R.drawable.ai_menu_more, R.string.more_menu_btn);

    companion object {
        /**
         * Scans every entry and compares the key exactly, so the match is case-sensitive; an
         * unknown key returns null, which lets callers drop it instead of failing.
         */
        fun findByKey(key: String): MenuItem2? {
            for (menuItem in values()) {
                if (menuItem.key == key) {
                    return menuItem;
                }
            }

            return null;
        }
    }
}
