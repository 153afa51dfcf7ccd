/*
 * Displays the current speed limit in a small container and fades and slides it in or out. A mode
 * passed in the arguments bundle is read in onCreate and decides text size and colour once the
 * view exists. The presenter then drives the text and the visibility through the SpeedLimitView
 * methods.
 */
package com.sysator.ui.navigation.presenters;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sysator.ui.common.fragments.PresenterFragment;
import com.sysator.util.AnimUtils;
import com.sysator.util.Bundles;
import com.sysator.util.DisplayUtils;
import com.sysator.util.ViewUtils;

@nucleus5.factory.RequiresPresenter(SpeedLimitPresenter.class)
public class SpeedLimitFragment extends PresenterFragment<SpeedLimitPresenter> implements SpeedLimitPresenter.SpeedLimitView {
    private static final String ARG_MODE = "argMode";

    @BindView(com.melvolor.karta.gps.es.R.id.speed_limit) View speedLimitContainer;
    @BindView(com.melvolor.karta.gps.es.R.id.speed_limit_text) TextView speedLimitText;

    public enum SpeedLimitMode
    {
        MINIMIZED,
        NORMAL,
        AUTOMOTIVE
    }

    private SpeedLimitMode mode = SpeedLimitMode.NORMAL;

    /**
     * The mode is stored as a Serializable under ARG_MODE, which is how onCreate reads it back.
     */
    public static Bundle createArguments(SpeedLimitMode mode)
    {
        return new Bundles.BundleBuilder().put(ARG_MODE, mode).bundle;
    }

    @Override
    public final int getLayoutId() {
        return com.melvolor.karta.gps.es.R.layout.speed_limit_widget;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the NORMAL default stays. If arguments exist but lack the key, mode
        // becomes null; onViewCreated compares constant == mode, so null simply gets the NORMAL
        // styling.
        if (getArguments() != null)
            mode = (SpeedLimitMode) getArguments().getSerializable(ARG_MODE);
    }

    @Override
    public void onViewCreated(View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // NORMAL keeps the sizes and colours from the layout. MINIMIZED shrinks the text to 20
        // dip, and AUTOMOTIVE uses 25 dip plus a colour from the theme.
        if (SpeedLimitMode.MINIMIZED == mode)
        {
            speedLimitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        }
        else if (SpeedLimitMode.AUTOMOTIVE == mode)
        {
            speedLimitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
            speedLimitText.setTextColor(ViewUtils.getThemeColor(getContext(), com.melvolor.karta.gps.es.R.attr.automotive_map_speed_limit_text_color));
        }
    }

    @Override
    public void setSpeedLimitVisible(boolean visible) {
        if (visible)
        {
            speedLimitContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            // Hiding resets alpha to 0, so a later animateSpeedLimitVisible(true) sees the hidden
            // state and fades in. Showing leaves alpha as it is.
            speedLimitContainer.setAlpha(0);
            speedLimitContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setSpeedLimitText(String text) {
        speedLimitText.setText(text);
    }

    @Override
    public final void animateSpeedLimitVisible(boolean visible) {
        if (speedLimitContainer == null)
        {
            // views are already unbound
            return;
        }

        // This is an exact float comparison. Only a fully opaque or fully transparent container
        // counts as already in state, so one caught mid-fade is animated again toward the target.
        boolean alreadyInState = (visible ? 1f == speedLimitContainer.getAlpha() : 0f == speedLimitContainer.getAlpha());
        if (alreadyInState)
        {
            speedLimitContainer.setAlpha(visible ? 1 : 0);
            return;
        }

        speedLimitContainer.animate()
                .alpha(visible ? 1 : 0)
                .start();

        // The 10 dp offset is converted to pixels. Showing starts 10 dp lower and rises to 0;
        // hiding starts at 0 and sinks by 10 dp, alongside the alpha fade.
        float translation = DisplayUtils.dpToPx(10, getContext());
        speedLimitContainer.setTranslationY(visible ? translation : 0);
        speedLimitContainer.animate()
                .translationY(visible ? 0 : translation)
                .setInterpolator(AnimUtils.getInterpolator());
    }
}
