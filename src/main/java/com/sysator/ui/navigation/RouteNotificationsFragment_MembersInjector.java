/*
 * Dagger members injector that fills RouteNotificationsFragment's injected fields from four
 * providers. It calls each provider once per injectMembers call. The scheduler and taggingService
 * fields are not declared in the fragment itself, so they come from its supertypes and are set
 * before the fragment's own routeService.
 */
package com.sysator.ui.navigation;

import com.sysator.common.services.itinerary.NavigationController;
import com.sysator.common.services.tagging.TaggingTarget;
import com.sysator.ui.common.fragments.ReactiveFragmentInjector;

import dagger.MembersInjector;

import io.a.w;

import java.util.Objects;

import javax.inject.Provider;

import rx.i_2;

public final class RouteNotificationsFragment_MembersInjector implements MembersInjector<RouteNotificationsFragment> {
  private final Provider<NavigationController> routeServiceProvider;
  
  private final Provider<w> schedulerProvider;
  
  private final Provider<TaggingTarget> taggingServiceProvider;
  
  private final Provider<i_2> rxSchedulerProvider;
  
  /**
   * The asserts only run when JVM assertions are enabled. Otherwise a null provider is stored and
   * only fails later, in injectMembers.
   */
  private RouteNotificationsFragment_MembersInjector(Provider<w> schedulerProvider, Provider<TaggingTarget> taggingServiceProvider, Provider<i_2> rxSchedulerProvider, Provider<NavigationController> routeServiceProvider) {
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert taggingServiceProvider != null;
    this.taggingServiceProvider = taggingServiceProvider;
    assert rxSchedulerProvider != null;
    this.rxSchedulerProvider = rxSchedulerProvider;
    assert routeServiceProvider != null;
    this.routeServiceProvider = routeServiceProvider;
  }
  
  /**
   * The argument order must match the private constructor, which differs from the order the fields
   * are declared in.
   */
  public static MembersInjector<RouteNotificationsFragment> create(Provider<w> schedulerProvider, Provider<TaggingTarget> taggingServiceProvider, Provider<i_2> rxSchedulerProvider, Provider<NavigationController> routeServiceProvider) {
    return new RouteNotificationsFragment_MembersInjector(schedulerProvider, taggingServiceProvider, rxSchedulerProvider, routeServiceProvider);
  }
  
  @Override
  public final void injectMembers(RouteNotificationsFragment instance) {
    // A null fragment fails at once with a NullPointerException carrying this message, before any
    // provider is queried.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.scheduler = schedulerProvider.get();
    instance.taggingService = taggingServiceProvider.get();
    // The helper receives the provider itself rather than a resolved value, so it decides when get
    // is called.
    ReactiveFragmentInjector.injectRxScheduler(instance, rxSchedulerProvider);
    instance.routeService = routeServiceProvider.get();
  }
}
