/*
 * Fills the dependencies of a WrongWaySettingsFragment from six providers that are handed in once
 * through create. Each call to injectMembers calls get() on every provider one time and writes
 * each result into the fragment field of the matching type. The constructor keeps the providers
 * but does not call them, so nothing is resolved until injection time.
 */
package com.sysator.ui.settings;

import com.sysator.common.services.locator.LocatorNameSource;
import com.sysator.common.services.tagging.TaggingTarget;
import com.sysator.common.services.voice.VoiceService;
import com.sysator.common.services.wdw.WdwConfig;
import com.sysator.config.Settings2;

import java.util.Objects;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Because the raw MembersInjector interface is implemented, injectMembers takes Object and casts
 * it. Any other non-null type throws ClassCastException.
 */
public final class SettingsPresenterMembersInjector implements MembersInjector
{
	private static final boolean $assertionsOff;

	static
	{
		// $assertionsOff is always true, so none of the constructor's null checks can throw. A
		// null provider is stored as given and fails only when injectMembers calls get() on it.
		$assertionsOff = true;
	}

	@Override
	public final void injectMembers(Object object)
	{
		WrongWaySettingsFragment wrongWaySettingsFragment = (WrongWaySettingsFragment) object;
		// A null argument passes the cast above, so this check is what rejects it, with a
		// NullPointerException carrying the message.
		Objects.requireNonNull(wrongWaySettingsFragment, "Cannot inject members into a null reference");
		wrongWaySettingsFragment.uiScheduler = this.ioScheduler.get();
		wrongWaySettingsFragment.taggingService = this.taggingService.get();
		wrongWaySettingsFragment.navigationService = this.configRepository.get();
		wrongWaySettingsFragment.settingsStore = this.networkMonitor.get();
		wrongWaySettingsFragment.trafficSettings = this.locationProvider.get();
		wrongWaySettingsFragment.warningsRepo = this.wrongWayDetector.get();
	}

	private final Provider<io.a.w> ioScheduler;
	private final Provider<TaggingTarget> taggingService;
	private final Provider<Settings2> configRepository;
	private final Provider<LocatorNameSource> networkMonitor;
	private final Provider<VoiceService> locationProvider;
	private final Provider<WdwConfig> wrongWayDetector;

	/**
	 * The constructor is private, so create is the only way to build an instance.
	 */
	private SettingsPresenterMembersInjector(Provider<io.a.w> ioSchedulerProvider, Provider<TaggingTarget> taggingServiceProvider, Provider<Settings2> configRepositoryProvider, Provider<LocatorNameSource> networkMonitorProvider, Provider<VoiceService> locationProviderProvider, Provider<WdwConfig> wrongWayDetectorProvider)
	{
		// The nested chain checks each provider in turn and assigns it before moving on to the
		// next.
		if (!$assertionsOff && ioSchedulerProvider == null)
		{
			throw new AssertionError();
		}
		else
		{
			this.ioScheduler = ioSchedulerProvider;
			if (!$assertionsOff && taggingServiceProvider == null)
			{
				throw new AssertionError();
			}
			else
			{
				this.taggingService = taggingServiceProvider;
				if (!$assertionsOff && configRepositoryProvider == null)
				{
					throw new AssertionError();
				}
				else
				{
					this.configRepository = configRepositoryProvider;
					if (!$assertionsOff && networkMonitorProvider == null)
					{
						throw new AssertionError();
					}
					else
					{
						this.networkMonitor = networkMonitorProvider;
						if (!$assertionsOff && locationProviderProvider == null)
						{
							throw new AssertionError();
						}
						else
						{
							this.locationProvider = locationProviderProvider;
							if (!$assertionsOff && wrongWayDetectorProvider == null)
							{
								throw new AssertionError();
							}
							else
							{
								this.wrongWayDetector = wrongWayDetectorProvider;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The static factory returns the instance typed as MembersInjector<WrongWaySettingsFragment>,
	 * so callers never see this class directly.
	 */
	public static MembersInjector<WrongWaySettingsFragment> create(Provider<io.a.w> ioScheduler, Provider<TaggingTarget> taggingService, Provider<Settings2> configRepository, Provider<LocatorNameSource> networkMonitorProvider, Provider<VoiceService> locationProvider, Provider<WdwConfig> wrongWayDetector)
	{
		return new SettingsPresenterMembersInjector(ioScheduler, taggingService, configRepository, networkMonitorProvider, locationProvider, wrongWayDetector);
	}
}
