/*
 * A Dagger members injector that fills three fields of a WdwButtonPresenter from the providers
 * passed to create. Every injectMembers call asks each provider again, so whether presenters share
 * instances depends on how the providers are scoped, not on this class.
 */
package com.sysator.ui.wdw;

import com.sysator.common.services.tagging.TaggingTarget;
import com.sysator.common.services.wdw.WdwService2;

import io.a.w;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BackgroundWdwMembersInjector implements MembersInjector<WdwButtonPresenter> {
  private final Provider<w> ioScheduler;
  private final Provider<TaggingTarget> taggingService;
  private final Provider<WdwService2> wdwService;

  private BackgroundWdwMembersInjector(
      Provider<w> ioSchedulerProvider,
      Provider<TaggingTarget> taggingServiceProvider,
      Provider<WdwService2> wdwServiceProvider) {
    // These checks are assert statements, so they run only when the JVM has assertions enabled.
    // Otherwise a null provider shows up later as a NullPointerException inside injectMembers.
    assert ioSchedulerProvider != null;
    this.ioScheduler = ioSchedulerProvider;
    assert taggingServiceProvider != null;
    this.taggingService = taggingServiceProvider;
    assert wdwServiceProvider != null;
    this.wdwService = wdwServiceProvider;
  }

  public static MembersInjector<WdwButtonPresenter> create(
      Provider<w> ioSchedulerProvider,
      Provider<TaggingTarget> taggingServiceProvider,
      Provider<WdwService2> wdwServiceProvider) {
    return new BackgroundWdwMembersInjector(
        ioSchedulerProvider, taggingServiceProvider, wdwServiceProvider);
  }

  @Override
  public final void injectMembers(WdwButtonPresenter instance) {
    // A null target is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider stored as ioScheduler supplies the presenter's uiScheduler field, and
    // wdwService supplies wdwManager.
    instance.uiScheduler = ioScheduler.get();
    instance.taggingService = taggingService.get();
    instance.wdwManager = wdwService.get();
  }
}
