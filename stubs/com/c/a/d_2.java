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

/** Builds a notifier: context (b) and options (a: listener, API key, connection c, log level d). */
public final class d_2 {
    public static final class Options {
        public final f_2 listener;
        public final String apiKey;
        public c_2 c;
        public b_2 d = b_2.Info;

        Options(f_2 listener, String apiKey) {
            this.listener = listener;
            this.apiKey = apiKey;
        }
    }

    public final Options a;
    public final Context b;

    public d_2(Context context, f_2 listener, String apiKey) {
        this.b = context;
        this.a = new Options(listener, apiKey);
    }
}
