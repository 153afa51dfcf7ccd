/*
 * Single-button message dialog that can optionally report a result. When its arguments hold a
 * return code, confirming sets a result bundle that maps that code to true.
 */
package com.sysator.ui.navigation.a;

import android.os.Bundle;
import android.text.TextUtils;

import com.sysator.util.Bundles;
import com.sysator.ui.common.fragments.NDialogMessage;

public class ReturnCodeDialog extends NDialogMessage {
    public static Bundle createArgs(String title, String body, String confirmBtn) {
        return createArgsWithReturnCode(title, body, confirmBtn, null);
    }

    /**
     * An empty or null returnCode leaves ret_code out of the arguments, so onConfirm sets no
     * result.
     */
    public static Bundle createArgsWithReturnCode(String title, String body, String confirmBtn, String returnCode) {
        Bundle args = NDialogMessage.createArguments(title, body, confirmBtn, null, null);
        if (!TextUtils.isEmpty(returnCode)) {
            args.putString("ret_code", returnCode);
        }
        return args;
    }

    @Override
    public void onConfirm() {
        // The dialog requests dismissal and notifies the host before any result is set.
        requestDismiss();
        dialogHost.onDialogConfirmed();
        // For a return code of "x", the result bundle is {x: true}. Without the argument, nothing
        // is set.
        String returnCode = getArguments().getString("ret_code");
        if (returnCode != null) {
            setResult(new Bundles.BundleBuilder().put(returnCode, true).bundle);
        }
    }
}
