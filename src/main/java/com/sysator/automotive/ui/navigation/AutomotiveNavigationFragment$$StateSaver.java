/*
 * Saves and restores fullScreen, gpsPopupShowing and both slide percentages in a Bundle under
 * their field names. fullScreen goes through a BehaviorSubjectBundler registered in BUNDLERS under
 * the same key, so save and restore must use matching names.
 */
package com.sysator.automotive.ui.navigation;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;
import com.sysator.f.flow.BehaviorSubjectBundler;

import java.util.HashMap;

public class AutomotiveNavigationFragment$$StateSaver<T extends AutomotiveNavigationFragment> extends Injector.Object<T>  {

  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  static {
    BUNDLERS.put("fullScreen", new BehaviorSubjectBundler<>());
  }

  private static final InjectionHelper HELPER = new InjectionHelper(
      "com.sysator.automotive.ui.navigation.AutomotiveNavigationFragment$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    HELPER.putWithBundler(state, "fullScreen", target.fullScreen);
    HELPER.putBoolean(state, "gpsPopupShowing", target.gpsPopupShowing);
    HELPER.putFloat(state, "navigationBottomBarPercentage", target.navigationBottomBarPercentage);
    HELPER.putFloat(state, "navigationTopComponentsPercentage", target.navigationTopComponentsPercentage);
  }

  @Override
  public void restore(T target, Bundle state) {
    // Assigns a new fullScreen object instead of pushing a value into the existing one.
    target.fullScreen = (rx.h.a_2) HELPER.getWithBundler(state, "fullScreen");
    target.gpsPopupShowing = HELPER.getBoolean(state, "gpsPopupShowing");
    target.navigationBottomBarPercentage = HELPER.getFloat(state, "navigationBottomBarPercentage");
    target.navigationTopComponentsPercentage = HELPER.getFloat(state, "navigationTopComponentsPercentage");
  }
}
