/*
 * Concrete final receiver that adds nothing; all behaviour comes from ActivationReceiver.
 */
package com.sysator.mi9.receivers;

import com.sysator.mi9.location.ActivationReceiver;

public final class MapBroadcastReceiver extends ActivationReceiver {
}
