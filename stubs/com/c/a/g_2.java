/*
 * STAND-IN for the wrong-way-driver (WDW) SDK, outside code known to the app only by its
 * shortened names com.c.a.*: a small working replacement. A started notifier (a.d_2) listens for
 * the warnings handed to g_2 (the push entry, from the app's messaging service) and turns each into
 * the SDK's events on its listener (f_2): a message whose data "alert" is IAmWWD or WWDInFront
 * gives a state (h) with that alert, "none" gives a state without one; every message also gives
 * the event WarningReceived (a_2). It talks to no server.
 */
package com.c.a;

import android.content.Context;

import com.c.a.a.d_2;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/** The push entry: hands pushed warnings to the started notifiers. */
public final class g_2 {
    private g_2() {
    }

    public static void a(RemoteMessage message, Context context) {
        Map<String, String> data = message.getData();
        String alert = data.get("alert");
        if (alert == null) {
            return;
        }
        h state = new h("none".equals(alert) ? null : h.a_2.valueOf(alert));
        for (d_2 notifier : d_2.started()) {
            notifier.deliver(state, a_2.WarningReceived);
        }
    }

    public static void a(Context context) {
        for (d_2 notifier : d_2.started()) {
            notifier.deliver(null, a_2.MessagesDeleted);
        }
    }
}
