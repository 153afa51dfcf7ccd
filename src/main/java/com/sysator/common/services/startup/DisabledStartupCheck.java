/*
 * A StartupCheck that does nothing. reset keeps no state, and checkStartup ignores the navigator
 * and returns the conversion of x.a(false).
 */
package com.sysator.common.services.startup;

import com.sysator.ui.common.fragments.FragmentNavigator;
import com.sysator.f.flow.RxConversions;

import io.a.ab;
import io.a.x;

public final class DisabledStartupCheck implements StartupCheck {

  @Override
  public final void reset() {
  }

  @Override
  public final rx.j<Boolean> checkStartup(FragmentNavigator fragmentNavigator) {
    RxConversions.ConversionHelper helper = RxConversions.helper;
    return b.a.a.a.d_2.a((ab) x.a(false));
  }
}
