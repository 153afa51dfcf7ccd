/*
 * Floating button that slides in or out following the warning state that WdwButtonPresenter
 * pushes. When tapped, it reports the manager's current warning as clicked and then shows it.
 */
package com.sysator.ui.wdw

import android.view.View
import butterknife.BindView
import butterknife.OnClick
import com.melvolor.karta.gps.es.R
import com.sysator.ui.common.fragments.PresenterFragment
import com.sysator.ui.common.views.WdwFloatingSquaredButton
import com.sysator.ui.main.MapViewerFragment
import com.sysator.ui.navigation.NavigationFragment
import com.sysator.util.AnimUtils
import com.sysator.util.FragmentAnimator

@e.a.d_2(a = WdwButtonPresenter::class)
class WdwButtonFragment : PresenterFragment<WdwButtonPresenter>(), WdwButtonPresenter.WdwButtonView {
    /**
     * Holds the last progress applied by animateWdwButton. setWdwVisible passes it to
     * FragmentAnimator.animate along with the target visibility.
     */
    private var wdwButtonPercentage: Float = 0.toFloat()

    @BindView
    lateinit var wdwButton: WdwFloatingSquaredButton

    @OnClick
    fun wdwButtonClicked() {
        // The current warning is reported as clicked before it is shown.
        presenter.mWdwManager.onWarningClicked(presenter.mWdwManager.currentWarning)
        presenter.mWdwManager.showWarning(presenter.mWdwManager.currentWarning)
    }

    override fun getLayoutId(): Int {
        return R.layout.wdw_fragment
    }

    override fun setWdwVisible(visible: Boolean) {
        FragmentAnimator.animate(visible, wdwButtonPercentage, this, this::animateWdwButton)
    }

    private fun animateWdwButton(percentage: Float) {
        wdwButtonPercentage = percentage
        // At zero or below, the button is hidden and its offset is reset to 0, so the next slide
        // starts from no translation.
        if (percentage <= 0f) {
            wdwButton.setVisibility(View.GONE)
            wdwButton.setTranslationX(0f)
        } else {
            val moveFactor: Int

            // The button slides in from the side opposite to the host screen
            moveFactor = when (hostFragment) {
                is MapViewerFragment -> -2
                is NavigationFragment -> 2
                else -> throw Exception("Is not supposed to another fragment call wdw. Fragment was " + hostFragment.tag)
            }

            wdwButton.setVisibility(View.VISIBLE)
            // Example: with a button width of 100 and a MapViewerFragment host, moveFactor*width
            // is -200. In a left-to-right layout the -1 sign flips the interpolated value; in RTL
            // the +1 sign keeps it, which mirrors the slide direction.
            wdwButton.setTranslationX((if (isLayoutRtl()) 1 else -1) * AnimUtils.interpolate(moveFactor * wdwButton.width, percentage))
        }
    }

    override fun setWdwIcon(icon: Int) {
        wdwButton.setIcon(icon)
    }
}
