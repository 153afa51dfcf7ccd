/*
 * Hosts the paged main menu. It resolves the configured keys into entries, splits them into pages
 * of six with MORE_MENUS linking full pages, and gives each page fragment its slice plus the
 * active item to highlight. The pager opens on the page holding the active item. Taps come back
 * through Listener and either open a screen or move the pager.
 */
package com.sysator.automotive.ui.main_menu

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.OnClick
import com.melvolor.karta.gps.es.R
import com.sysator.app.Application
import com.sysator.automotive.ui.illustrations.AutomotiveIcons
import com.sysator.automotive.ui.nearby.AutomotiveNearbyFragment
import com.sysator.automotive.ui.quick_search.AutomotiveQuickFavoritesFragment
import com.sysator.automotive.ui.quick_search.AutomotiveQuickRecentsFragment
import com.sysator.automotive.ui.store.AutomotiveUpdatesFragment
import com.sysator.ui.common.fragments.BaseFragment
import com.sysator.ui.common.fragments.FragmentNavigator
import com.sysator.ui.common.lists.ListPagerAdapter
import com.sysator.ui.store.StoreFragment
import com.sysator.util.Bundles.BundleBuilder
import java.io.Serializable
import javax.inject.Inject

class MainMenuFragment : BaseFragment(), MainMenuPageFragment.Listener {

    @BindView
    lateinit var btnMenuBack: View
    @BindView
    lateinit var pager: ViewPager
    @BindView
    lateinit var logoImg: ImageView

    /**
     * Entry whose screen opened the menu; onCreate reads it from the arguments, so the fragment
     * must be built with createArguments or onCreate throws.
     */
    private lateinit var activeItem: MenuItem2

    @Inject
    lateinit var icons: AutomotiveIcons

    override fun getLayoutId(): Int {
        return R.layout.automotive_main_menu_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activeItem = requireArguments().getSerializable(KEY_CURRENT_ITEM) as MenuItem2;
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // Injection runs on attach, which comes before onViewCreated reads icons.
        Application.appComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = ListPagerAdapter(this)
        // filterNotNull drops keys with no matching entry, so the page count depends only on
        // recognised keys.
        val menuItems = MainMenuConfig.itemKeys()
            .toList()
            .map { MenuItem2.findByKey(it) }
            .filterNotNull()
            .toMutableList()

        val fullPages = menuItems.size / ITEMS_PER_PAGE

        // The last slot of every full page that is followed by another page holds the "more" button
        val needsMorePageForLastElement = (0 == (menuItems.size % ITEMS_PER_PAGE))
        for (i in 1..(fullPages - if (needsMorePageForLastElement) 1 else 0)) {
            // Each index 6*i-1 already counts the MORE_MENUS entries inserted for earlier pages,
            // so every insert lands on the last slot of page i.
            menuItems.add((ITEMS_PER_PAGE * i) - 1, MenuItem2.MORE_MENUS);
        }

        for (menuItemsOfThisPage in menuItems.chunked(ITEMS_PER_PAGE)) {
            adapter.addPage(MainMenuPageFragment::class.java, BundleBuilder()
                .put(MainMenuPageFragment.KEY_CURRENT_PAGE, menuItemsOfThisPage as Serializable)
                .put(KEY_CURRENT_ITEM, activeItem)
                .bundle, null)
        }

        pager.adapter = adapter
        // Chunking again with the same size reproduces the pages built above.
        pager.currentItem = indexOfActiveItem(menuItems.chunked(ITEMS_PER_PAGE));
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // no-op
            }

            override fun onPageSelected(position: Int) {
                btnMenuBack.visibility = if (position > 0) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // no-op
            }
        })

        // The listener only fires on later page changes, so the initial visibility is set here for
        // the page chosen above.
        btnMenuBack.visibility = if (pager.currentItem > 0) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        logoImg.setImageResource(icons.menuLogo())
    }

    /**
     * Returns the index of the first page whose slice contains activeItem; if no page has it,
     * including when no keys resolved, it throws instead of choosing a default.
     */
    private fun indexOfActiveItem(menuItems: List<List<MenuItem2>>): Int {
        val index = menuItems.indexOfFirst { list -> list.contains(activeItem) }

        if (index >= 0) {
            return index
        } else {
            throw Throwable("Menu Item not found. Active item was ${activeItem.key}")
        }
    }

    override fun onMenuItemClicked(item: MenuItem2) {
        when (item) {
            MenuItem2.MAP -> mapNavigation.showMap()
            MenuItem2.FAVORITES -> show(AutomotiveQuickFavoritesFragment::class.java, null, FragmentNavigator.DismissMode.DISMISS_ALL_BUT_BOTTOM)
            MenuItem2.RECENT_PLACES -> show(AutomotiveQuickRecentsFragment::class.java, null, FragmentNavigator.DismissMode.DISMISS_ALL_BUT_BOTTOM)
            MenuItem2.NEARBY_PLACES -> show(AutomotiveNearbyFragment::class.java, null, FragmentNavigator.DismissMode.DISMISS_ALL_BUT_BOTTOM)
            // Moves forward one page; onBackClicked does the reverse.
            MenuItem2.MORE_MENUS -> pager.currentItem = pager.currentItem + 1
            MenuItem2.UPDATES -> show(AutomotiveUpdatesFragment::class.java, null, FragmentNavigator.DismissMode.DISMISS_ALL_BUT_BOTTOM)
            MenuItem2.SETTINGS -> settingsNavigation.showSettings()
            MenuItem2.STORE -> show(StoreFragment::class.java, null, FragmentNavigator.DismissMode.DISMISS_ALL_BUT_BOTTOM)
            else -> {
            }
        }
    }

    @OnClick
    fun onCloseClicked() {
        requestDismiss()
    }

    @OnClick
    fun onBackClicked() {
        // Steps back one page, clamped at 0 so that a tap on the first page stays there.
        val newPageIndex = pager.currentItem - 1
        pager.currentItem = if (newPageIndex > 0) {
            newPageIndex
        } else {
            0
        }
    }

    companion object {
        const val KEY_CURRENT_ITEM = "currentItem"
        /**
         * Used both to split items into pages and to place MORE_MENUS; MainMenuPageFragment
         * arranges these six as rows of two or three.
         */
        private const val ITEMS_PER_PAGE = 6

        @JvmStatic
        fun createArguments(menuItem: MenuItem2): Bundle {
            return BundleBuilder()
                .put(KEY_CURRENT_ITEM, menuItem)
                .bundle
        }
    }
}
