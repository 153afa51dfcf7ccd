/*
 * Dagger member injector for NearByDiscoverFragment. create stores six providers, and
 * injectMembers calls get() on them and writes the values into the fragment. The subscriptions
 * provider is the exception: it is handed as a Provider to
 * ReactiveFragmentInjector.injectRxScheduler instead of being assigned.
 */
package com.sysator.ui.near_by;

import com.sysator.common.services.AppServices;
import com.sysator.common.services.search.SearchService;
import com.sysator.common.services.tagging.TaggingTarget;
import com.sysator.config.ResourceReader;
import com.sysator.ui.common.fragments.ReactiveFragmentInjector;

import dagger.MembersInjector;

import io.a.w;

import javax.inject.Provider;

import rx.i_2;

public final class NearByDiscoverFragment_MembersInjector
    implements MembersInjector<NearByDiscoverFragment> {
  private final Provider<w> schedulerProvider;

  private final Provider<TaggingTarget> tagDispatcherProvider;

  private final Provider<i_2> subscriptionsProvider;

  private final Provider<ResourceReader> resourcesProvider;

  private final Provider<AppServices> connectivityProvider;

  private final Provider<SearchService> discoverServiceProvider;

  /**
   * The constructor is private, so create is the only way to build an injector, and it keeps the
   * argument order.
   */
  private NearByDiscoverFragment_MembersInjector(
      Provider<w> schedulerProvider,
      Provider<TaggingTarget> tagDispatcherProvider,
      Provider<i_2> subscriptionsProvider,
      Provider<ResourceReader> resourcesProvider,
      Provider<AppServices> connectivityProvider,
      Provider<SearchService> discoverServiceProvider) {
    // These asserts run only when the JVM enables assertions, and otherwise a null provider is
    // stored and fails at its first get() call.
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert tagDispatcherProvider != null;
    this.tagDispatcherProvider = tagDispatcherProvider;
    assert subscriptionsProvider != null;
    this.subscriptionsProvider = subscriptionsProvider;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
    assert connectivityProvider != null;
    this.connectivityProvider = connectivityProvider;
    assert discoverServiceProvider != null;
    this.discoverServiceProvider = discoverServiceProvider;
  }

  @Override
  public void injectMembers(NearByDiscoverFragment instance) {
    // Null is rejected before any provider is touched, so no get() runs for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // uiScheduler and taggingService are not declared in NearByDiscoverFragment, so they are
    // inherited fields, and the last three lines fill the fragment's own @Inject fields.
    instance.uiScheduler = schedulerProvider.get();
    instance.taggingService = tagDispatcherProvider.get();
    // The helper receives the Provider itself, not a value, so it decides when and how often get()
    // is called.
    ReactiveFragmentInjector.injectRxScheduler(instance, subscriptionsProvider);
    instance.resources = resourcesProvider.get();
    instance.connectivity = connectivityProvider.get();
    instance.discoverService = discoverServiceProvider.get();
  }

  /**
   * Static factory used to obtain the injector, with the arguments passed straight through to the
   * private constructor in the same order.
   */
  public static MembersInjector<NearByDiscoverFragment> create(
      Provider<w> schedulerProvider,
      Provider<TaggingTarget> tagDispatcherProvider,
      Provider<i_2> subscriptionsProvider,
      Provider<ResourceReader> resourcesProvider,
      Provider<AppServices> connectivityProvider,
      Provider<SearchService> discoverServiceProvider) {
    return new NearByDiscoverFragment_MembersInjector(
        schedulerProvider,
        tagDispatcherProvider,
        subscriptionsProvider,
        resourcesProvider,
        connectivityProvider,
        discoverServiceProvider);
  }
}
