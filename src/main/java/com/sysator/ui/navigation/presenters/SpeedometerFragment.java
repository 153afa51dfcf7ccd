/*
 * Shows the current speed and its unit over a tinted gauge image, and embeds a minimized
 * speed-limit widget as a child fragment. The presenter calls setSpeed for each reading and
 * setOverspeed to switch between the normal and overspeed theme colours.
 */
package com.sysator.ui.navigation.presenters;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sysator.ui.common.fragments.PresenterFragment;
import com.sysator.util.ViewUtils;

@nucleus5.factory.RequiresPresenter(SpeedometerPresenter.class)
public class SpeedometerFragment extends PresenterFragment<SpeedometerPresenter> implements SpeedometerPresenter.SpeedometerView {

    @BindView(com.melvolor.karta.gps.es.R.id.speedometer_speed_text) TextView speedText;
    @BindView(com.melvolor.karta.gps.es.R.id.speedometer_units_text) TextView speedUnitsText;

    @BindView(com.melvolor.karta.gps.es.R.id.speedometer_background) ImageView speedometerImage;

    @Override
    public final int getLayoutId()
    {
        return com.melvolor.karta.gps.es.R.layout.speedometer_widget;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

            androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            // A new MINIMIZED SpeedLimitFragment is made only on first creation. When
            // savedInstanceState exists, the child fragment manager restores the earlier one, and
            // adding another would put two widgets into speed_limit_place_holder.
            if (savedInstanceState == null)
            {
                SpeedLimitFragment speedLimitFragment = new SpeedLimitFragment();
                speedLimitFragment.setArguments(SpeedLimitFragment.createArguments(SpeedLimitFragment.SpeedLimitMode.MINIMIZED));
                transaction.replace(com.melvolor.karta.gps.es.R.id.speed_limit_place_holder, speedLimitFragment, null);
            }

            // This runs on both paths; with saved state, nothing was added to the transaction.
            transaction.commit();
    }

    @Override
    public final void setSpeed(String speed, int unitsStringId)
    {
        speedText.setText(speed);
        // unitsStringId is a string resource id, so the int overload of setText looks the text up
        // in the resources.
        speedUnitsText.setText(unitsStringId);
    }

    @Override
    public final void setOverspeed(boolean isOverspeed)
    {
        if(isOverspeed)
        {
            // SRC_IN keeps the shape and alpha of the image but replaces its colour with the theme
            // colour, so both states restyle the same drawable.
            speedometerImage.setColorFilter(ViewUtils.getThemeColor(getContext(), com.melvolor.karta.gps.es.R.attr.speedometer_graph_overspeed_color), PorterDuff.Mode.SRC_IN);
            speedText.setTextColor(ViewUtils.getThemeColor(getContext(), com.melvolor.karta.gps.es.R.attr.speedometer_overspeed_text_color));
        }
        else
        {
            speedometerImage.setColorFilter(ViewUtils.getThemeColor(getContext(), com.melvolor.karta.gps.es.R.attr.speedometer_graph_color), PorterDuff.Mode.SRC_IN);
            speedText.setTextColor(ViewUtils.getThemeColor(getContext(), com.melvolor.karta.gps.es.R.attr.speedometer_text_color));
        }
    }

}
