/*
 * Saves and restores the fragment's full-screen subject, GPS dialog flag and panel percentages
 * into a Bundle through the android-state library. Each field is written and read under its own
 * name as key, so a key changed in save must change in restore as well. It reads and writes the
 * fragment's fields directly, which works because they have package access and this class shares
 * the package.
 */
package com.sysator.ui.navigation;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;
import com.sysator.f.flow.BehaviorSubjectBundler;

import java.util.HashMap;

import rx.subjects.BehaviorSubject;

public class NavigationFragment$$StateSaver<T extends NavigationFragment> extends Injector.Object<T> {
  private static final InjectionHelper HELPER;

  private static final HashMap<String, Bundler<?>> BUNDLERS;

  static {
    BUNDLERS = new HashMap<String, Bundler<?>>();
    HELPER = new InjectionHelper("com.sysator.ui.navigation.NavigationFragment$$StateSaver", BUNDLERS);
    // fullScreen is the only entry with a custom bundler, since a BehaviorSubject is not a plain
    // bundle type; this key must match the one used in save and restore.
    BUNDLERS.put("fullScreen", new BehaviorSubjectBundler<>());
  }

  @Override
  public void save(T target, Bundle state) {
    InjectionHelper bundler = HELPER;
    bundler.putWithBundler(state, "fullScreen", target.fullScreen);
    bundler.putBoolean(state, "gpsPopupShowing", target.gpsPopupShowing);
    bundler.putFloat(state, "navigationBottomBarPercentage", target.navigationBottomBarPercentage);
    bundler.putFloat(state, "navigationMapComponentsPercentage", target.navigationMapComponentsPercentage);
    bundler.putFloat(state, "navigationTopComponentsPercentage", target.navigationTopComponentsPercentage);
    bundler.putFloat(state, "rtmlPercentage", target.rtmlPercentage);
    bundler.putFloat(state, "soundControlPercentage", target.soundControlPercentage);
    bundler.putFloat(state, "topBarShownPercentage", target.topBarShownPercentage);
  }

  @Override
  public void restore(T target, Bundle state) {
    InjectionHelper bundler = HELPER;
    // Replaces the fragment's subject with the one the bundler rebuilds, through an unchecked
    // cast.
    target.fullScreen = (BehaviorSubject) bundler.getWithBundler(state, "fullScreen");
    target.gpsPopupShowing = bundler.getBoolean(state, "gpsPopupShowing");
    target.navigationBottomBarPercentage = bundler.getFloat(state, "navigationBottomBarPercentage");
    target.navigationMapComponentsPercentage = bundler.getFloat(state, "navigationMapComponentsPercentage");
    target.navigationTopComponentsPercentage = bundler.getFloat(state, "navigationTopComponentsPercentage");
    target.rtmlPercentage = bundler.getFloat(state, "rtmlPercentage");
    target.soundControlPercentage = bundler.getFloat(state, "soundControlPercentage");
    target.topBarShownPercentage = bundler.getFloat(state, "topBarShownPercentage");
  }
}
