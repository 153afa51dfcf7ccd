/*
 * Fills the injected fields of a BetterRoutePresenter from five providers. create captures the
 * providers once. injectMembers then asks each provider for a value on every call and writes it
 * into the instance, including the inherited uiScheduler and taggingService fields and the rx
 * scheduler. It must run before BetterRoutePresenter.onCreate, which reads preferences and
 * navigationService and later uses taggingService.
 */
package com.sysator.ui.navigation.presenters;

import dagger.MembersInjector;


import javax.inject.Provider;


import com.sysator.common.services.itinerary.NavigationController;
import com.sysator.common.services.tagging.TaggingTarget;
import com.sysator.config.ResourceReader;
import com.sysator.ui.common.fragments.ReactiveFragmentInjector;

public final class BetterRoutePresenter_MembersInjector implements MembersInjector<BetterRoutePresenter> {
  private final Provider<io.reactivex.Scheduler> uiSchedulerProvider;

  private final Provider<TaggingTarget> taggingServiceProvider;

  private final Provider<rx.Scheduler> schedulerProvider;

  private final Provider<NavigationController> navigationServiceProvider;

  private final Provider<ResourceReader> preferencesProvider;

  private BetterRoutePresenter_MembersInjector(
      Provider<io.reactivex.Scheduler> uiSchedulerProvider,
      Provider<TaggingTarget> taggingServiceProvider,
      Provider<rx.Scheduler> schedulerProvider,
      Provider<NavigationController> navigationServiceProvider,
      Provider<ResourceReader> preferencesProvider) {
    // These null checks run only when assertions are enabled; otherwise a null provider surfaces
    // later as a NullPointerException from injectMembers.
    assert uiSchedulerProvider != null;
    this.uiSchedulerProvider = uiSchedulerProvider;
    assert taggingServiceProvider != null;
    this.taggingServiceProvider = taggingServiceProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert navigationServiceProvider != null;
    this.navigationServiceProvider = navigationServiceProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<BetterRoutePresenter> create(
      Provider<io.reactivex.Scheduler> uiSchedulerProvider,
      Provider<TaggingTarget> taggingServiceProvider,
      Provider<rx.Scheduler> schedulerProvider,
      Provider<NavigationController> navigationServiceProvider,
      Provider<ResourceReader> preferencesProvider) {
    return new BetterRoutePresenter_MembersInjector(
        uiSchedulerProvider,
        taggingServiceProvider,
        schedulerProvider,
        navigationServiceProvider,
        preferencesProvider);
  }

  @Override
  public final void injectMembers(BetterRoutePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited ReactiveFragment fields are set first, with the rx scheduler handed to
    // ReactiveFragmentInjector as the provider itself rather than a fetched value. The fields
    // declared in BetterRoutePresenter come after.
    instance.uiScheduler = uiSchedulerProvider.get();
    instance.taggingService = taggingServiceProvider.get();
    ReactiveFragmentInjector.injectRxScheduler(instance, schedulerProvider);
    instance.navigationService = navigationServiceProvider.get();
    instance.preferences = preferencesProvider.get();
  }
}
