/*
 * Concrete final receiver that adds nothing; all behaviour comes from ScanBroadcastReceiver.
 */
package com.sysator.mi9.receivers;

import com.sysator.mi9.sync.ScanBroadcastReceiver;

public final class SearchBroadcastReceiver extends ScanBroadcastReceiver {
}
