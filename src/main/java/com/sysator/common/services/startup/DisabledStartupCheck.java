/*
 * A StartupCheck that does nothing. reset keeps no state, and checkStartup ignores the navigator
 * and returns the conversion of x.a(false).
 */
package com.sysator.common.services.startup;

import com.sysator.ui.common.fragments.FragmentNavigator;
import com.sysator.f.flow.RxConversions;

import hu.akarnokd.rxjava.interop.RxJavaInterop;
import io.reactivex.Single;
import io.reactivex.SingleSource;

public final class DisabledStartupCheck implements StartupCheck {

  @Override
  public final void reset() {
  }

  @Override
  public final rx.Single<Boolean> checkStartup(FragmentNavigator fragmentNavigator) {
    RxConversions.ConversionHelper helper = RxConversions.helper;
    return RxJavaInterop.toV1Single((SingleSource<Boolean>) Single.just(false));
  }
}
