/*
 * Binds the fragment's annotated fields to views looked up by id in source and attaches click
 * listeners that call onCompassClicked and onWaitingForLocationClicked. unbind reverses this by
 * clearing fields and listeners, and it may run only once.
 */
package com.sysator.automotive.ui.navigation;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;
import com.sysator.automotive.ui.common.views.AutomotiveCompassButton;
import com.sysator.automotive.ui.common.views.AutomotiveFloatingSquaredButton;

public class AutomotiveNavigationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks bindings as cleared.
   */
  private AutomotiveNavigationFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View compassButtonView;

  private View waitingForGpsClickView;

  public AutomotiveNavigationFragment_ViewBinding(final AutomotiveNavigationFragment target,
      View source) {
    this.target = target;

    View view;
    target.topContainer = Utils.findRequiredView(source, R.id.top_container, "field 'topContainer'");
    target.maneuversPlaceHolder = Utils.findRequiredViewAsType(source, R.id.maneuvers_place_holder, "field 'maneuversPlaceHolder'", ViewGroup.class);
    // Looked up differently from its siblings; updateTopComponents copes with this field being
    // null.
    target.maneuversDistancePlaceHolder = Utils.findOptionalViewAsType(source, R.id.maneuvers_distance_place_holder, "field 'maneuversDistancePlaceHolder'", ViewGroup.class);
    target.lanesPlaceHolder = Utils.findRequiredViewAsType(source, R.id.lanes_place_holder, "field 'lanesPlaceHolder'", ViewGroup.class);
    target.bottomBarContainer = Utils.findRequiredViewAsType(source, R.id.bottom_bar_container, "field 'bottomBarContainer'", ViewGroup.class);
    target.trafficLayerBtn = Utils.findRequiredViewAsType(source, R.id.traffic_layer_btn, "field 'trafficLayerBtn'", AutomotiveFloatingSquaredButton.class);
    // One lookup serves both the typed compassButton field and the click listener.
    view = Utils.findRequiredView(source, R.id.compass_mode_btn, "field 'compassButton' and method 'onCompassClicked'");
    target.compassButton = Utils.castView(view, R.id.compass_mode_btn, "field 'compassButton'", AutomotiveCompassButton.class);
    compassButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onCompassClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.map_viewer_waiting_for_gps, "field 'waitingForGpsView' and method 'onWaitingForLocationClicked'");
    // The overlay view itself takes the click, so tapping it calls onWaitingForLocationClicked.
    target.waitingForGpsView = view;
    waitingForGpsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onWaitingForLocationClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AutomotiveNavigationFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.topContainer = null;
    target.maneuversPlaceHolder = null;
    target.maneuversDistancePlaceHolder = null;
    target.lanesPlaceHolder = null;
    target.bottomBarContainer = null;
    target.trafficLayerBtn = null;
    target.compassButton = null;
    target.waitingForGpsView = null;

    // Removing the listeners drops the captured target, so the views no longer call into the
    // fragment.
    compassButtonView.setOnClickListener(null);
    compassButtonView = null;
    waitingForGpsClickView.setOnClickListener(null);
    waitingForGpsClickView = null;
  }
}
