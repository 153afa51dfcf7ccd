/*
 * Handles clicks on the notification permission row: first asks the fragment's settingsNavigator
 * to requestPermission, then has the presenter open the permission settings.
 */
package com.sysator.ui.settings;

import android.view.View;

final class PermissionClickListener implements View.OnClickListener {
    final /* synthetic */ WrongWaySettingsFragment2 this$0;

    PermissionClickListener(WrongWaySettingsFragment2 wrongWaySettingsFragment2) {
        this.this$0 = wrongWaySettingsFragment2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WrongWaySettingsFragment2.getPermissionHelper(this.this$0).requestPermission();
        this.this$0.presenter.openPermissionSettings();
    }
}
