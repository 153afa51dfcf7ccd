/*
 * Dagger members injector that fills five injected fields of WrongWayWarningFragment, not of a
 * sound-settings fragment, from five providers. Each provider's get is called once per
 * injectMembers call. The scheduler and tagging fields are assigned first, followed by the
 * fragment's own settings and service fields.
 */
package com.sysator.ui.navigation;

import com.sysator.common.services.tagging.TaggingTarget;
import com.sysator.common.services.wdw.WdwService2;
import com.sysator.config.Settings2;
import com.sysator.prefs.AppSettings;

import dagger.MembersInjector;

import io.a.w;

import java.util.Objects;

import javax.inject.Provider;

public final class SoundSettingsFragment_MembersInjector implements MembersInjector<WrongWayWarningFragment> {
  /**
   * Provides the Settings2 value stored into the fragment's soundSettings field.
   */
  private final Provider<Settings2> soundSettingsProvider;
  
  private final Provider<WdwService2> wdwServiceProvider;
  
  /**
   * Provides the AppSettings value stored into the fragment's locationSettings field.
   */
  private final Provider<AppSettings> locationSettingsProvider;
  
  private final Provider<w> schedulerProvider;
  
  private final Provider<TaggingTarget> taggingServiceProvider;
  
  /**
   * The asserts are checked only with JVM assertions enabled. Otherwise a null provider is stored
   * and only fails in injectMembers.
   */
  private SoundSettingsFragment_MembersInjector(Provider<w> schedulerProvider, Provider<TaggingTarget> taggingServiceProvider, Provider<Settings2> soundSettingsProvider, Provider<AppSettings> locationSettingsProvider, Provider<WdwService2> wdwServiceProvider) {
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert taggingServiceProvider != null;
    this.taggingServiceProvider = taggingServiceProvider;
    assert soundSettingsProvider != null;
    this.soundSettingsProvider = soundSettingsProvider;
    assert locationSettingsProvider != null;
    this.locationSettingsProvider = locationSettingsProvider;
    assert wdwServiceProvider != null;
    this.wdwServiceProvider = wdwServiceProvider;
  }
  
  /**
   * The parameter order here must match the constructor. Swapping two providers of different types
   * fails to compile, but the order of arguments at the call site still has to follow this
   * signature.
   */
  public static MembersInjector<WrongWayWarningFragment> create(Provider<w> schedulerProvider, Provider<TaggingTarget> taggingServiceProvider, Provider<Settings2> soundSettingsProvider, Provider<AppSettings> locationSettingsProvider, Provider<WdwService2> wdwServiceProvider) {
    return new SoundSettingsFragment_MembersInjector(schedulerProvider, taggingServiceProvider, soundSettingsProvider, locationSettingsProvider, wdwServiceProvider);
  }
  
  @Override
  public final void injectMembers(WrongWayWarningFragment instance) {
    // A null fragment throws a NullPointerException before any provider is queried.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.scheduler = schedulerProvider.get();
    instance.taggingService = taggingServiceProvider.get();
    instance.soundSettings = soundSettingsProvider.get();
    instance.locationSettings = locationSettingsProvider.get();
    instance.wdwService = wdwServiceProvider.get();
  }
}
