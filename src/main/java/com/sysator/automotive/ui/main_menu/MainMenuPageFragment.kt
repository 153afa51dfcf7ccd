/*
 * Renders one menu page as a grid of MainMenuButton views, highlights the entry that opened the
 * menu and forwards taps to the parent fragment. Its presenter pushes notification-dot flags
 * through setDotsEnabled, and each push rebuilds the whole grid from the page's item list.
 */
package com.sysator.automotive.ui.main_menu

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import butterknife.BindView
import com.melvolor.karta.gps.es.R
import com.sysator.ui.common.fragments.PresenterFragment
import com.sysator.util.ViewUtils
import e.a.d_2

@d_2(a = MainMenuPresenter::class)
class MainMenuPageFragment : PresenterFragment<MainMenuPresenter>(), MainMenuPresenter.StateListener {
    private lateinit var items: List<MenuItem2>
    private lateinit var activeItem: MenuItem2
    /**
     * Six items per page give two rows of three on large screens, or three rows of two otherwise.
     */
    private val columnCount: Int
        get() = if (isLargeScreen) {
            3;
        } else {
            2;
        }

    @BindView
    lateinit var containerForSliderChild: LinearLayout

    override fun getLayoutId(): Int {
        return R.layout.automotive_main_menu_page_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This page's slice of entries, stored under KEY_CURRENT_PAGE by MainMenuFragment.
        items = requireArguments().getSerializable(KEY_CURRENT_PAGE) as List<MenuItem2>
        activeItem = requireArguments().getSerializable(MainMenuFragment.KEY_CURRENT_ITEM) as MenuItem2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The weight sum equals the number of rows in a full page (2 rows of 3, or 3 rows of 2),
        // so each weight-1 row gets an equal share. A short page leaves empty space below: two
        // items on a small screen fill only one third.
        containerForSliderChild.setWeightSum(if (isLargeScreen)
            2f
        else
            3f);

        // Starts with no dots until the presenter delivers flags.
        rebuildButtons(false, false);
    }

    override fun setDotsEnabled(updatesEnabled: Boolean, settingsEnabled: Boolean) {
        rebuildButtons(updatesEnabled, settingsEnabled)
    }

    private fun rebuildButtons(updatesEnabled: Boolean, settingsEnabled: Boolean) {
        // Only UPDATES and SETTINGS can show a dot; every other entry always gets false.
        val menuButtons = items.map { menuItem -> MenuButton(menuItem, when (menuItem) {
            MenuItem2.UPDATES -> updatesEnabled
            MenuItem2.SETTINGS -> settingsEnabled
            else -> {
                false
            }
        }) }

        val buttonRowsForPage = menuButtons.chunked(columnCount)

        // Clearing first stops repeated calls from stacking duplicate rows.
        containerForSliderChild.removeAllViews()

        for (buttonRow in buttonRowsForPage) {
            val rowLayout = LinearLayout(context)
            rowLayout.orientation = LinearLayout.HORIZONTAL
            rowLayout.setWeightSum(columnCount.toFloat())

            // Zero height with weight 1 lets the container share its height among the rows.
            containerForSliderChild.addView(rowLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    0, 1f // weight
            )
            )

            for (button in buttonRow) {
                val uiButton = createButton(button)
                rowLayout.addView(uiButton)
            }
        }
    }

    private fun createButton(b: MenuButton): MainMenuButton {
        val uiButton = MainMenuButton(requireContext())

        uiButton.setLabel(b.menuItem.labelResource)
        uiButton.setIconResource(b.menuItem.iconResource)
        uiButton.setIsDotEnabled(b.isDotEnabled)
        if (b.menuItem == activeItem) {
            highlightButton(uiButton)
        }

        // Zero width with weight 1 against the row's weight sum of columnCount gives each button
        // one column, so a single button in a row of three takes one third.
        uiButton.layoutParams = LinearLayout.LayoutParams(
                0, // width
                LinearLayout.LayoutParams.MATCH_PARENT, // height
                1f // weight
        )

        // The cast requires the parent fragment to implement Listener, as MainMenuFragment does;
        // any other parent makes the tap throw.
        uiButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                (parentFragment as Listener).onMenuItemClicked(b.menuItem)
            }
        })

        return uiButton
    }

    private fun highlightButton(uiButton: MainMenuButton) {
        uiButton.setIconColor(ViewUtils.getThemeColor(requireContext(), R.attr.automotive_menu_tile_icon_color_selected))
        uiButton.setCaptionColor(ViewUtils.getThemeColor(requireContext(), R.attr.automotive_menu_tile_text_selected_color))
        uiButton.showSelector()
    }

    private data class MenuButton(val menuItem: MenuItem2, val isDotEnabled: Boolean)
    interface Listener {
        fun onMenuItemClicked(item: MenuItem2)
    }

    companion object {
        const val KEY_CURRENT_PAGE = "currentPage"
    }
}
