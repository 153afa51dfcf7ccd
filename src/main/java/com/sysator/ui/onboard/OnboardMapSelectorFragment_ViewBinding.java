/*
 * ButterKnife binding for OnboardMapSelectorFragment. The constructor assigns each bound field
 * from a c_2 call on source with the matching R.id. It also wires clicks on the map-choose and
 * another-map views to onChooseMapClicked and onAnotherMapClicked, and unbind undoes all of it.
 */
package com.sysator.ui.onboard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.c_2;

import com.melvolor.karta.gps.es.R;

import pl.droidsonroids.gif.GifImageView;

public class OnboardMapSelectorFragment_ViewBinding implements Unbinder {
  private OnboardMapSelectorFragment target;

  /**
   * The clickable views are kept here because unbind clears the fragment's fields before removing
   * their listeners.
   */
  private View mapChooseBtnView;

  private View anotherMapView;

  public OnboardMapSelectorFragment_ViewBinding(final OnboardMapSelectorFragment target, View source) {
    this.target = target;

    View view;
    target.satellites = c_2.a(source, R.id.satellites, "field 'satellites'");
    target.onboardingGifView = c_2.b(source, R.id.onboarding_gif, "field 'onboardingGifView'", GifImageView.class);
    target.findingLocation = c_2.a(source, R.id.finding_location, "field 'findingLocation'");
    target.proceedBtn = c_2.a(source, R.id.proceed_btn, "field 'proceedBtn'");
    view = c_2.a(source, R.id.map_choose_btn, "field 'mapChooseBtn' and method 'onChooseMapClicked'");
    target.mapChooseBtn = view;
    mapChooseBtnView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public final void a() {
        target.onChooseMapClicked();
      }
    });
    target.mapName = c_2.b(source, R.id.map_name, "field 'mapName'", TextView.class);
    view = c_2.a(source, R.id.another_map, "field 'anotherMapBtn' and method 'onAnotherMapClicked'");
    // The same another_map view goes through c_2.c with TextView.class for the typed field, while
    // anotherMapView keeps the untyped view.
    target.anotherMapBtn = c_2.c(view, R.id.another_map, "field 'anotherMapBtn'", TextView.class);
    anotherMapView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public final void a() {
        target.onAnotherMapClicked();
      }
    });
  }

  @Override
  public void unbind() {
    final OnboardMapSelectorFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.satellites = null;
    target.onboardingGifView = null;
    target.findingLocation = null;
    target.proceedBtn = null;
    target.mapChooseBtn = null;
    target.mapName = null;
    target.anotherMapBtn = null;

    // Listener removal uses the kept views, since the fragment's fields were already nulled above.
    mapChooseBtnView.setOnClickListener(null);
    this.mapChooseBtnView = null;
    anotherMapView.setOnClickListener(null);
    this.anotherMapView = null;
  }
}
