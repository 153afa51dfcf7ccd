/*
 * Message dialog for boot failures. Only the message is given, so the title and the cancel button
 * are hidden, and confirming ends the process with status -1 instead of dismissing.
 */
package com.sysator.ui.common.fragments;

import android.os.Bundle;

import com.sysator.common.services.tagging.TaggingValues.ElementKey;

public class BootErrorDialog extends NDialogMessage {

    @Override
    protected final ElementKey getScreen() {
        return ElementKey.BOOT_ERROR;
    }

    public static Bundle createArguments(String msg) {
        return NDialogMessage.createArguments(null, msg, null, "", null);
    }

    @Override
    public void onConfirm() {
        System.exit(-1);
    }

}
