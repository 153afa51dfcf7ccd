/*
 * Builds the wrong-way warning settings screen as a four-row list: a header, the wrong-way toggle,
 * a conditional third row and a footer. onAttach injects the notification channel manager before
 * onViewCreated installs the delegate adapter. refreshSettings then fills the rows from the
 * shared appSettings, gpsController and notificationManager state. The listener classes reach back
 * into the fragment through the static accessors and applyWrongWayEnabled, so turning wrong-way on
 * or off stores the setting, tells the presenter and rebuilds the rows.
 */
package com.sysator.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.common.services.gps.GpsController;
import com.sysator.common.services.gps.GpsSettingsRequester;
import com.sysator.common.services.notification.ChannelManager;
import com.sysator.common.services.tagging.TaggingValues;
import com.sysator.common.share.SettingsNavigator;
import com.sysator.config.Settings2;
import com.sysator.ui.common.lists.delegates.DelegateAdapter;
import com.sysator.util.ViewUtils;

import javax.inject.Inject;

public final class WrongWaySettingsFragment2 extends SettingsFragment {

    @Override
    public final TaggingValues.ElementKey getAnalyticsEvent() {
        return TaggingValues.ElementKey.SETTINGS_DISPLAY_MAP_WDW;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Injection has to happen here, before onViewCreated or any rebuild, because
        // refreshSettings reads notificationManager.
        Application.getComponent().injector.inject(this);
    }

    @Inject public ChannelManager notificationManager;

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setScreenTitle(R.string.settings_display_wrong_way_warning_header);
        // One delegate for each kind of row model that refreshSettings produces: header,
        // toggle, plain item and footer.
        adapter = new DelegateAdapter(new WdwSettingsHeaderAdapterDelegate(),
                new SettingsToggleAdapterDelegate(),
                new SettingsAdapterDelegate(),
                new FooterAdapterDelegate());
        settingsList.setAdapter(adapter);
        settingsList.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public final void refreshSettings() {
        // Each call rebuilds every row from the current settings, so it can run again after any
        // setting changes, as applyWrongWayEnabled does.
        DelegateAdapter currentAdapter = adapter;
        Object[] items = new Object[4];
        items[0] = new WdwSettingsHeaderAdapterDelegate.HeaderModel();
        SettingsToggleAdapterDelegate.ToggleItemBuilder wrongWayBuilder = new SettingsToggleAdapterDelegate.ToggleItemBuilder().withSetting(appSettings.wdw().wrongWay());
        wrongWayBuilder.text = getString(R.string.settings_display_wrong_way_warning_lbl);
        wrongWayBuilder.summary = getString(R.string.settings_display_wrong_way_warning_msg);
        wrongWayBuilder.clickListener = new WrongWayClickListener(this);
        wrongWayBuilder.changeListener = new WrongWayToggleListener(this);
        items[1] = wrongWayBuilder.build();

        // Third row: safe mode toggle if WDW notifications are allowed, otherwise a link to allow them
        Object thirdItem;
        // The third row exists only when wrong-way is on and gpsController reports locked. For
        // example, with wrong-way off, items[2] stays null and the array holds header, toggle,
        // null, footer.
        if (appSettings.wdw().wrongWay().enabled() && gpsController.isLocked()) {

            // If the WDW notification channel is enabled, the row is the safe-mode toggle.
            // Otherwise it is a link-coloured, expandable item whose click is handled by
            // PermissionClickListener.
            if (notificationManager.isChannelEnabled(ChannelManager.ChannelType.WDW)) {
                SettingsToggleAdapterDelegate.ToggleItemBuilder safeModeBuilder = new SettingsToggleAdapterDelegate.ToggleItemBuilder().withSetting(appSettings.wdw().safeMode());
                safeModeBuilder.text = getString(R.string.settings_display_wrong_way_safe_mode_lbl);
                safeModeBuilder.summary = getString(R.string.settings_display_wrong_way_safe_mode_msg);
                safeModeBuilder.enabled = appSettings.wdw().wrongWay().enabled() && gpsController.isLocked();
                safeModeBuilder.clickListener = new SafeModeClickListener(this);
                safeModeBuilder.changeListener = new SafeModeToggleListener(this);
                thirdItem = safeModeBuilder.build();
            } else {
                SettingsAdapterDelegate.SettingsItemBuilder permissionBuilder = new SettingsAdapterDelegate.SettingsItemBuilder();
                permissionBuilder.title = getString(R.string.settings_display_wrong_way_notifications_permission);
                permissionBuilder.textColor = ViewUtils.getThemeColor(requireContext(), R.attr.general_link_text_color);
                permissionBuilder.expandable = true;
                permissionBuilder.enabled = appSettings.wdw().wrongWay().enabled();
                permissionBuilder.onClickListener = new PermissionClickListener(this);
                thirdItem = permissionBuilder.build();
            }
        } else {
            thirdItem = null;
        }
        items[2] = thirdItem;
        items[3] = new FooterAdapterDelegate.FooterModel();
        // All four slots, including a third one that may be null, are passed on in fixed array
        // order, so the header is always first and the footer is always last.
        currentAdapter.setItems(kotlin.a.f_2.b(items));
    }

    /**
     * The setting is stored first so that the rebuild reads the new value and adds or removes the
     * third row. For example, enabling with GPS locked and the channel on brings in the safe-mode
     * toggle.
     */
    public static final void applyWrongWayEnabled(WrongWaySettingsFragment2 wrongWaySettingsFragment2, boolean enabled) {
        wrongWaySettingsFragment2.appSettings.wdw().wrongWay().setEnabled(enabled);
        wrongWaySettingsFragment2.presenter.setWrongWayEnabled(enabled);
        wrongWaySettingsFragment2.refreshSettings();
    }

    /**
     * These accessors give the listener classes the fragment's injected fields, each returned as
     * the field itself.
     */
    public static final Settings2 getAppSettings(WrongWaySettingsFragment2 wrongWaySettingsFragment2) {
        return wrongWaySettingsFragment2.appSettings;
    }

    public static final GpsController getWrongWayState(WrongWaySettingsFragment2 wrongWaySettingsFragment2) {
        return wrongWaySettingsFragment2.gpsController;
    }

    public static final GpsSettingsRequester getSafeModeState(WrongWaySettingsFragment2 wrongWaySettingsFragment2) {
        return wrongWaySettingsFragment2.gpsSettingsRequester;
    }

    public static final SettingsNavigator getPermissionHelper(WrongWaySettingsFragment2 wrongWaySettingsFragment2) {
        return wrongWaySettingsFragment2.settingsNavigator;
    }
}
