/*
 * Fills the dependency fields of a StoreFragment from five providers handed in through create.
 * Each injectMembers call takes a fresh value from every provider and writes it into the fragment.
 * The scheduler is the exception: it goes through BaseMembersInjector rather than a direct field
 * write. Field names do not follow the types they carry, so settingsProvider supplies AppServices
 * and preferencesProvider supplies StoreService.
 */
package com.sysator.ui.store;

import javax.inject.Provider;

import rx.i_2;

public final class StoreMembersInjector implements dagger.MembersInjector {
  private final Provider<io.a.w> sessionProvider;

  private final Provider<com.sysator.common.services.tagging.TaggingTarget> taggingProvider;

  private final Provider<i_2> schedulerProvider;

  private final Provider<com.sysator.common.services.AppServices> settingsProvider;

  private final Provider<com.sysator.common.services.store.StoreService> preferencesProvider;

  /**
   * Private, so instances come only from create; the asserts reject null providers only when the
   * JVM runs with assertions enabled.
   */
  private StoreMembersInjector(Provider<io.a.w> sessionProvider,
      Provider<com.sysator.common.services.tagging.TaggingTarget> taggingProvider,
      Provider<i_2> schedulerProvider,
      Provider<com.sysator.common.services.AppServices> settingsProvider,
      Provider<com.sysator.common.services.store.StoreService> preferencesProvider) {
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert taggingProvider != null;
    this.taggingProvider = taggingProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((StoreFragment) instance).session = sessionProvider.get();
    ((StoreFragment) instance).tagging = taggingProvider.get();
    // Passes the provider itself, not a value taken from it, so BaseMembersInjector decides when
    // get is called.
    com.sysator.ui.common.fragments.BaseMembersInjector.injectRxScheduler((StoreFragment) instance, schedulerProvider);
    ((StoreFragment) instance).appServices = settingsProvider.get();
    ((StoreFragment) instance).storeService = preferencesProvider.get();
  }

  public static dagger.MembersInjector<StoreFragment> create(
      Provider<io.a.w> sessionProvider,
      Provider<com.sysator.common.services.tagging.TaggingTarget> taggingProvider,
      Provider<i_2> schedulerProvider,
      Provider<com.sysator.common.services.AppServices> settingsProvider,
      Provider<com.sysator.common.services.store.StoreService> preferencesProvider) {
    return new StoreMembersInjector(
        sessionProvider, taggingProvider, schedulerProvider, settingsProvider, preferencesProvider);
  }
}
