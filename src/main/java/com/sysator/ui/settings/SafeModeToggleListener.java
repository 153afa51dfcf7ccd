/*
 * Handles the safe-mode toggle by storing the new value in the wdw safe-mode setting first and
 * then passing it to the presenter, without rebuilding the list.
 */
package com.sysator.ui.settings;

final class SafeModeToggleListener implements SettingsToggleAdapterDelegate.ToggleChangeListener {
    final /* synthetic */ WrongWaySettingsFragment2 this$0;

    SafeModeToggleListener(WrongWaySettingsFragment2 wrongWaySettingsFragment2) {
        this.this$0 = wrongWaySettingsFragment2;
    }

    @Override // com.sysator.ui.settings.SettingsToggleAdapterDelegate.ToggleChangeListener
    public final void onToggleChanged(boolean z) {
        WrongWaySettingsFragment2.getAppSettings(this.this$0).wdw().safeMode().setEnabled(z);
        this.this$0.presenter.setSafeModeEnabled(z);
    }
}
