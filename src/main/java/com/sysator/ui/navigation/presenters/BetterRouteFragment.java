/*
 * Shows a suggested faster route with its time saving and name, plus a circular countdown, and
 * forwards the cancel and navigate clicks to a BetterRoutePresenter. The presenter drives the
 * fragment through showRoute and setProgress. The fragment only toggles container visibility and
 * fills the two labels.
 */
package com.sysator.ui.navigation.presenters;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.services.formatting.DistanceFormatter;
import com.sysator.cor3sdk.objects.restrictions.SuggestionState;
import com.sysator.ui.common.fragments.PresenterBuilder;
import com.sysator.ui.common.fragments.PresenterFragment;
import com.sysator.ui.common.fragments.RxPresenter;
import com.sysator.ui.common.views.NCircularProgressButton;

public class BetterRouteFragment extends PresenterFragment<BetterRoutePresenter> implements BetterRoutePresenter.BetterRouteView {
    @BindView(R.id.better_route_container)
    View betterRouteContainer;
    @BindView(R.id.better_route_cancel_pb)
    NCircularProgressButton betterRouteCountdown;
    @BindView(R.id.better_route_detour_txt)
    TextView routeNameTxt;
    @BindView(R.id.better_route_time_txt)
    TextView saveTimeTxt;
    /** Set by AppComponent.inject(BaseFragment). */
    public DistanceFormatter formatter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter factory is registered before super.onCreate runs. Each presenter it builds
        // uses the AUTO_DISMISS accept mode.
        setPresenterFactory(new PresenterBuilder() {
            @Override
            public final RxPresenter newPresenter() {
                return new BetterRoutePresenter(BetterRoutePresenter.AcceptMode.AUTO_DISMISS);
            }
        });
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.better_route_cancel_btn)
    void onCancelClicked() {
        getPresenter().dismissRoute();
    }

    @OnClick(R.id.better_route_go_to_btn)
    void onNavigateClicked() {
        getPresenter().acceptRoute();
    }

    @Override
    public final void showRoute(SuggestionState state) {
        // A null or disabled suggestion hides the container and leaves the labels holding their
        // previous text.
        if (state == null || !state.getEnabled()) {
            setContainerVisible(false);
            return;
        }
        // timeImprovement is formatted as a duration and inserted into the time label's format
        // string.
        this.saveTimeTxt.setText(getString(R.string.new_route_suggestion_time_lbl, new Object[]{formatter.formatDuration(state.getTimeImprovement())}));
        this.routeNameTxt.setText(getString(R.string.new_route_suggestion_route_lbl, new Object[]{state.getItineraryName()}));
        setContainerVisible(true);
    }

    @Override
    public void setProgress(float value) {
        // The value is passed straight to the countdown button; its range is set by the presenter.
        this.betterRouteCountdown.setProgress(value);
    }

    private void setContainerVisible(boolean visible) {
        int i;
        View view = this.betterRouteContainer;
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden container takes no layout space.
        if (visible) {
            i = 0;
        } else {
            i = 8;
        }
        view.setVisibility(i);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.better_route_fragment;
    }
}
