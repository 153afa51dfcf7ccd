/*
 * STAND-IN for the wrong-way-driver (WDW) SDK, outside code known to the app only by its
 * shortened names com.c.a.*: a small working replacement. A started notifier (a.d_2) listens for
 * the warnings handed to g_2 (the push entry, from the app's messaging service) and turns each into
 * the SDK's events on its listener (f_2): a message whose data "alert" is IAmWWD or WWDInFront
 * gives a state (h) with that alert, "none" gives a state without one; every message also gives
 * the event WarningReceived (a_2). It talks to no server.
 */
package com.c.a.a;

import android.content.Context;

import com.c.a.a_2;
import com.c.a.e_2;
import com.c.a.h;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The notifier: while started, pushed warnings reach its listener. */
public final class d_2 implements e_2 {
    private static final List<d_2> STARTED = new CopyOnWriteArrayList<>();

    private final Context context;
    private final com.c.a.d_2.Options options;

    public d_2(Context context, com.c.a.d_2.Options options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public void a() {
        if (!STARTED.contains(this)) {
            STARTED.add(this);
        }
    }

    @Override
    public void b() {
        STARTED.remove(this);
    }

    public static List<d_2> started() {
        return new ArrayList<>(STARTED);
    }

    public void deliver(h state, a_2 event) {
        if (state != null) {
            options.listener.onStateChanged(state);
        }
        options.listener.onEventReceived(event);
    }
}
