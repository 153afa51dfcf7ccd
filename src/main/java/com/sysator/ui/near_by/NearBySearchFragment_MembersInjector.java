/*
 * Dagger member injector for NearBySearchFragment. create stores six providers, and injectMembers
 * writes a get() value from five of them into the fragment. It hands the sixth, the subscriptions
 * provider, to ReactiveFragmentInjector.injectRxScheduler. The order matches the fragment's
 * inherited fields first, then its own @Inject fields resources, connectivity and searchService.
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

public final class NearBySearchFragment_MembersInjector
    implements MembersInjector<NearBySearchFragment> {
  private final Provider<w> schedulerProvider;

  private final Provider<TaggingTarget> tagDispatcherProvider;

  private final Provider<i_2> subscriptionsProvider;

  private final Provider<ResourceReader> resourcesProvider;

  private final Provider<AppServices> connectivityProvider;

  private final Provider<SearchService> searchServiceProvider;

  /**
   * Private, so instances only come from create.
   */
  private NearBySearchFragment_MembersInjector(
      Provider<w> schedulerProvider,
      Provider<TaggingTarget> tagDispatcherProvider,
      Provider<i_2> subscriptionsProvider,
      Provider<ResourceReader> resourcesProvider,
      Provider<AppServices> connectivityProvider,
      Provider<SearchService> searchServiceProvider) {
    // These null checks are Java asserts and only act when assertions are enabled, and otherwise a
    // null provider fails later on get().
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
    assert searchServiceProvider != null;
    this.searchServiceProvider = searchServiceProvider;
  }

  @Override
  public void injectMembers(NearBySearchFragment instance) {
    // The null check comes first, so a null instance throws before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // uiScheduler and taggingService are not declared in NearBySearchFragment, so these writes
    // land in inherited fields.
    instance.uiScheduler = schedulerProvider.get();
    instance.taggingService = tagDispatcherProvider.get();
    // This passes the Provider, not its value, leaving the timing of get() to the helper.
    ReactiveFragmentInjector.injectRxScheduler(instance, subscriptionsProvider);
    instance.resources = resourcesProvider.get();
    instance.connectivity = connectivityProvider.get();
    instance.searchService = searchServiceProvider.get();
  }

  /**
   * Public factory that passes its six providers, in order, to the private constructor.
   */
  public static MembersInjector<NearBySearchFragment> create(
      Provider<w> schedulerProvider,
      Provider<TaggingTarget> tagDispatcherProvider,
      Provider<i_2> subscriptionsProvider,
      Provider<ResourceReader> resourcesProvider,
      Provider<AppServices> connectivityProvider,
      Provider<SearchService> searchServiceProvider) {
    return new NearBySearchFragment_MembersInjector(
        schedulerProvider,
        tagDispatcherProvider,
        subscriptionsProvider,
        resourcesProvider,
        connectivityProvider,
        searchServiceProvider);
  }
}
