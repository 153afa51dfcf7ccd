/*
 * A Dagger members injector for WdwServiceFragment: create stores three providers, and
 * injectMembers takes one value from each. uiScheduler and taggingService are not declared in
 * WdwServiceFragment, so they are inherited fields; only wdwService is its own.
 */
package com.sysator.ui.wdw;

import com.sysator.common.services.tagging.TaggingTarget;
import com.sysator.common.services.wdw.WdwService2;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class WdwFeatureMembersInjector implements MembersInjector<WdwServiceFragment> {
  private final Provider<Scheduler> ioScheduler;
  private final Provider<TaggingTarget> taggingService;
  private final Provider<WdwService2> wdwService;

  private WdwFeatureMembersInjector(
      Provider<Scheduler> ioSchedulerProvider,
      Provider<TaggingTarget> taggingServiceProvider,
      Provider<WdwService2> wdwServiceProvider) {
    // The null checks are asserts and are skipped unless assertions are enabled. A null provider
    // then fails only when injectMembers calls get on it.
    assert ioSchedulerProvider != null;
    this.ioScheduler = ioSchedulerProvider;
    assert taggingServiceProvider != null;
    this.taggingService = taggingServiceProvider;
    assert wdwServiceProvider != null;
    this.wdwService = wdwServiceProvider;
  }

  public static MembersInjector<WdwServiceFragment> create(
      Provider<Scheduler> ioSchedulerProvider,
      Provider<TaggingTarget> taggingServiceProvider,
      Provider<WdwService2> wdwServiceProvider) {
    return new WdwFeatureMembersInjector(
        ioSchedulerProvider, taggingServiceProvider, wdwServiceProvider);
  }

  @Override
  public final void injectMembers(WdwServiceFragment instance) {
    // Fails with an explicit message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The ioScheduler provider feeds uiScheduler. A new get call happens on every injection, with
    // no caching in this class.
    instance.uiScheduler = ioScheduler.get();
    instance.taggingService = taggingService.get();
    instance.wdwService = wdwService.get();
  }
}
