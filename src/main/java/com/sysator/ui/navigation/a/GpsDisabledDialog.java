/*
 * Message dialog telling the user that location services are disabled. Every way of leaving it
 * posts a result bundle under the key gpsDisabledWarning and then dismisses. The value is true
 * only when the user presses the settings button; a root tap or cancel yields false.
 */
package com.sysator.ui.navigation.a;

import android.os.Bundle;
import android.view.View;

import com.melvolor.karta.gps.es.R;
import com.sysator.util.Bundles;
import com.sysator.ui.common.fragments.NDialogMessage;

public class GpsDisabledDialog extends NDialogMessage {
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The dialog texts are set after super.onViewCreated, which runs first.
        setTitle(R.string.location_services_disabled_title);
        setCancelText(R.string.cancel_btn_uppercase);
        setConfirmText(R.string.settings_android_btn);
        messageView.setText(R.string.location_services_disabled_msg);
    }

    @Override
    public void onDialogRootClick() {
        // A tap on the dialog root counts as a refusal, the same as cancel.
        sendResult(false);
        requestDismiss();
    }

    @Override
    public void onCancel() {
        sendResult(false);
        requestDismiss();
    }

    @Override
    public void onConfirm() {
        sendResult(true);
        requestDismiss();
    }

    /**
     * Every exit path goes through this method, so the key stays the same for both outcomes.
     */
    private void sendResult(boolean confirmed) {
        setResult(new Bundles.BundleBuilder().put("gpsDisabledWarning", confirmed).bundle);
    }
}
