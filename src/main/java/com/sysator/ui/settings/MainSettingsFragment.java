/*
 * Builds the main settings screen as one sectioned RecyclerView list. onViewCreated creates the
 * DelegateAdapter that refreshSettings later fills, so the adapter must exist before any refresh.
 * refreshSettings rebuilds every row under the sound, display/map and about headers. Each row's
 * description comes from the current values in settings, from voiceManager, from distanceFormatter
 * or from the WrongWaySettingsFragment returned by getPresenter(). Each row's click handler either
 * pushes a sub-screen with pushFragment or opens a dialog with showDialog.
 */
package com.sysator.ui.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.common.services.tagging.TaggingValues;
import com.sysator.common.services.announcements.VoiceSettingsData;
import com.sysator.config.Settings2;
import com.sysator.ui.common.lists.delegates.DelegateAdapter;
import com.sysator.ui.common.lists.decoration.ListItemDecorator;
import com.sysator.util.ViewUtils;
import com.sysator.util.text.StringFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The type argument and the implemented view interface bind this screen to
 * WrongWaySettingsFragment, so getPresenter() hands back that type without a cast, and
 * refreshSettings reads its subjects.
 */
@e.a.d_2(a = WrongWaySettingsFragment.class)
public class MainSettingsFragment extends SettingsFragment<WrongWaySettingsFragment>
		implements WrongWaySettingsFragment.WrongWaySettingsView
{
	@Override
	public final TaggingValues.ElementKey getTaggingScreen()
	{
		return TaggingValues.ElementKey.SETTINGS;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		setScreenTitle(R.string.settings_header);

		// One adapter carries two delegates, one for ordinary setting rows and one for the section
		// headers that addHeader places in the same list.
		this.adapter = new DelegateAdapter.Builder()
		  .addDelegate(new SettingsAdapterDelegate())
		  .addDelegate(new SettingsHeaderAdapterDelegate())
		  .build();

		// Only the adapter is installed here; the list stays empty until refreshSettings calls
		// setItems.
		this.settingsList.setAdapter(this.adapter);
		this.settingsList.setItemAnimator(new DefaultItemAnimator());
	}

	@Override
	public final void tintToolbarIcon()
	{
		// The icon colour is resolved from a theme attribute rather than a fixed colour, so it
		// follows the active theme.
		ViewUtils.tintToolbar(this.toolbar, R.attr.app_bar_icon_color);
	}

	@Override
	public final void refreshSettings()
	{
		// The list is rebuilt from nothing on every call, so the order of the add calls below is
		// exactly the order shown on screen.
		List<Object> list = new ArrayList<>();
		HashMap<Object, ListItemDecorator> decoration = new HashMap<>();

		addHeader(getString(R.string.settings_sound_lbl), list, decoration);

		final String voiceSettingsSummary = getVoiceSettingsSummary();
		// isEmpty also catches the null that getVoiceSettingsSummary returns when voice is on but
		// no voice matches the stored id. No click listener is set on this row, so it cannot open
		// the voice screen.
		if (TextUtils.isEmpty(voiceSettingsSummary))
		{
			// Without a voice summary the entry is shown disabled
			SettingsAdapterDelegate.SettingsItemBuilder voiceItem = new SettingsAdapterDelegate.SettingsItemBuilder();
			voiceItem.title = getString(R.string.settings_general_voice_lbl);
			voiceItem.description = "-";
			voiceItem.enabled = false;
			list.add(voiceItem.build());
		}
		else
		{
			SettingsAdapterDelegate.SettingsItemBuilder voiceItem = new SettingsAdapterDelegate.SettingsItemBuilder();
			voiceItem.title = getString(R.string.settings_general_voice_lbl);
			voiceItem.description = voiceSettingsSummary;
			voiceItem.onClickListener = v -> openVoiceSettings(v);
			list.add(voiceItem.build());
		}

		SettingsAdapterDelegate.SettingsItemBuilder volumeItem = new SettingsAdapterDelegate.SettingsItemBuilder();
		volumeItem.title = getString(R.string.settings_general_volume_lbl);
		// The doubled percent sign yields a literal %, so a stored volume of 80 is shown as "80%".
		volumeItem.description = StringFormat.format("%d%%", this.settings.voice().volume().getValue());
		volumeItem.onClickListener = v -> openVolumeSettings(v);
		list.add(volumeItem.build());

		SettingsAdapterDelegate.SettingsItemBuilder navigationSoundItem = new SettingsAdapterDelegate.SettingsItemBuilder();
		navigationSoundItem.title = getString(R.string.settings_sound_navigation_lbl);
		navigationSoundItem.onClickListener = v -> openNavigationSoundSettings(v);
		list.add(navigationSoundItem.build());

		SettingsAdapterDelegate.SettingsItemBuilder alertsItem = new SettingsAdapterDelegate.SettingsItemBuilder();
		alertsItem.title = getString(R.string.settings_sound_alerts_lbl);
		alertsItem.onClickListener = v -> openAlertsSettings(v);
		list.add(alertsItem.build());

		addHeader(getString(R.string.settings_display_map_lbl), list, decoration);

		SettingsAdapterDelegate.SettingsItemBuilder mapThemeItem = new SettingsAdapterDelegate.SettingsItemBuilder();
		mapThemeItem.title = getString(R.string.settings_map_theme_lbl);
		// Calling equals on the constants means a null stored value does not throw. AUTOMATIC
		// gives the automatic label, DAY gives the day label, and every other value, null
		// included, falls through to the night label.
		mapThemeItem.description = Settings2.MapSettings.MapColorMode.AUTOMATIC.equals(this.settings.map().mapColors().getValue())
		                           ? getString(R.string.settings_automatic_lbl)
		                           : Settings2.MapSettings.MapColorMode.DAY.equals(this.settings.map().mapColors().getValue())
		                             ? getString(R.string.settings_map_theme_day_lbl)
		                             : getString(R.string.settings_map_theme_night_lbl);
		mapThemeItem.onClickListener = v -> openMapThemeSettings(v);
		list.add(mapThemeItem.build());

		SettingsAdapterDelegate.SettingsItemBuilder locatorItem = new SettingsAdapterDelegate.SettingsItemBuilder();
		locatorItem.title = getString(R.string.settings_display_locator_lbl);
		WrongWaySettingsFragment wrongWaySettingsPresenter = getPresenter();
		// The name from s() is used only when t() returns true. Otherwise description is set to
		// null.
		locatorItem.description = wrongWaySettingsPresenter.settingsSubject.t() ? wrongWaySettingsPresenter.settingsSubject.s().name : null;
		locatorItem.onClickListener = v -> openLocatorsSettings(v);
		list.add(locatorItem.build());

		SettingsAdapterDelegate.SettingsItemBuilder distanceUnitsItem = new SettingsAdapterDelegate.SettingsItemBuilder();
		distanceUnitsItem.title = getString(R.string.settings_general_distance_units_lbl);
		// Only AUTOMATIC shows the automatic label. Any other stored unit is labelled from
		// distanceFormatter.isMetric(), not from the stored value, so a metric formatter gives the
		// km label and a non-metric one gives miles.
		distanceUnitsItem.description = Settings2.UnitsSettings.DistanceUnit.AUTOMATIC.equals(this.settings.units().distance().getValue())
		                                ? getString(R.string.settings_automatic_lbl)
		                                : this.distanceFormatter.isMetric()
		                                  ? getString(R.string.settings_general_distance_units_km)
		                                  : getString(R.string.settings_general_distance_units_miles);
		distanceUnitsItem.onClickListener = v -> openDistanceUnitsSettings(v);
		list.add(distanceUnitsItem.build());

		SettingsAdapterDelegate.SettingsItemBuilder mapDetailsItem = new SettingsAdapterDelegate.SettingsItemBuilder();
		mapDetailsItem.title = getString(R.string.settings_display_map_details_lbl);
		mapDetailsItem.onClickListener = v -> openMapDetailsSettings(v);
		list.add(mapDetailsItem.build());

		SettingsAdapterDelegate.SettingsItemBuilder visualAlertsItem = new SettingsAdapterDelegate.SettingsItemBuilder();
		visualAlertsItem.title = getString(R.string.settings_display_visual_alerts_lbl);
		visualAlertsItem.onClickListener = v -> openVisualAlertsSettings(v);
		list.add(visualAlertsItem.build());

		// This row is added only while enabledSubject.s() is true, so the row count, and the
		// position of every row after it, can change between refreshes.
		if (((WrongWaySettingsFragment) getPresenter()).enabledSubject.s())
		{
			SettingsAdapterDelegate.SettingsItemBuilder wrongWayItem = new SettingsAdapterDelegate.SettingsItemBuilder();
			wrongWayItem.title = getString(R.string.settings_display_wrong_way_warning_lbl);
			wrongWayItem.onClickListener = v -> openWrongWayWarningSettings(v);
			list.add(wrongWayItem.build());
		}

		addHeader(getString(R.string.settings_about_lbl), list, decoration);

		SettingsAdapterDelegate.SettingsItemBuilder legalTermsItem = new SettingsAdapterDelegate.SettingsItemBuilder();
		legalTermsItem.title = getString(R.string.settings_about_legal_terms_lbl);
		legalTermsItem.onClickListener = v -> openLegalTerms(v);
		list.add(legalTermsItem.build());

		SettingsAdapterDelegate.SettingsItemBuilder versionItem = new SettingsAdapterDelegate.SettingsItemBuilder();
		versionItem.title = getString(R.string.settings_about_version_lbl);
		// The version row is the only about-row whose description comes from Application rather
		// than from settings.
		versionItem.description = Application.getInstance().getVersionName();
		versionItem.onClickListener = v -> openAboutSettings(v);
		list.add(versionItem.build());

		SettingsAdapterDelegate.SettingsItemBuilder restoreItem = new SettingsAdapterDelegate.SettingsItemBuilder();
		restoreItem.title = getString(R.string.settings_about_restore_settings_lbl);
		// The restore row is the only row that gets a theme link colour and the highlighted flag.
		// Its click opens a dialog, not a pushed screen.
		restoreItem.textColor = ViewUtils.getThemeColor(getContext(), R.attr.general_link_text_color);
		restoreItem.highlighted = true;
		restoreItem.onClickListener = v -> openRestoreSettings(v);
		list.add(restoreItem.build());

		// decoration is a new map on each call and is filled only by the three addHeader calls
		// above.
		itemDecoration.setDecorations(decoration);

		// The whole freshly built list is handed over at once; no row object is reused from an
		// earlier refresh.
		this.adapter.setItems(list);
	}

	private void openVolumeSettings(View v)
	{
		pushFragment(VolumeSettingsFragment.class);
	}

	private void openNavigationSoundSettings(View v)
	{
		pushFragment(NavigationSoundFragment.class);
	}

	private void openAlertsSettings(View v)
	{
		pushFragment(AlertsSettingsFragment.class);
	}

	private void openMapThemeSettings(View v)
	{
		pushFragment(MapThemeSettingsDialogFragment.class);
	}

	private void openLocatorsSettings(View v)
	{
		pushFragment(LocatorsSelectionListFragment.class);
	}

	private void openDistanceUnitsSettings(View v)
	{
		pushFragment(DistanceUnitsSettingsDialogFragment.class);
	}

	private void openMapDetailsSettings(View v)
	{
		pushFragment(MapDetailsSettingsFragment.class);
	}

	private void openVisualAlertsSettings(View v)
	{
		pushFragment(VisualAlertsSettingsFragment.class);
	}

	private void openWrongWayWarningSettings(View v)
	{
		pushFragment(WrongWaySettingsFragment2.class);
	}

	private void openLegalTerms(View v1)
	{
		pushFragment(AboutLegalTermsFragment.class);
	}

	private void openAboutSettings(View v)
	{
		pushFragment(AboutSettingsFragment.class);
	}

	private void openRestoreSettings(View v)
	{
		// Unlike the other handlers, restoring defaults goes through showDialog.
		showDialog(RestoreSettingsDialogFragment.class);
	}

	// Returns "off" when voice guidance is disabled, otherwise the selected voice's name or null if none matches
	private String getVoiceSettingsSummary()
	{
		// The cast unboxes the value, so a null enabled value throws NullPointerException here.
		final boolean enabled = (boolean) this.settings.voice().enabled().getValue();

		if (!enabled)
		{
			return getString(R.string.settings_off_btn);
		}

		final List<VoiceSettingsData> voices = voiceManager.getVoices();
		final String selectedVoiceId = (String) this.settings.voice().selectedVoice().getValue();
		// A null or empty stored id skips the search and falls through to null. TextUtils.equals
		// is null-safe, and the first voice whose voiceId matches wins, so a duplicate id later in
		// the list is never returned.
		if (!TextUtils.isEmpty(selectedVoiceId))
		{
			for (VoiceSettingsData voice : voices)
			{
				if (TextUtils.equals(voice.voiceId, selectedVoiceId))
				{
					return voice.displayName;
				}
			}
		}

		// This null leads refreshSettings to show the voice row disabled with "-".
		return null;
	}

	private void openVoiceSettings(View v1)
	{
		pushFragment(VoiceSettingsFragment.class);
	}
}
