/*
 * STAND-IN for the wrong-way-driver (WDW) SDK, outside code known to the app only by its
 * shortened names com.c.a.*: a small working replacement. A started notifier (a.d_2) listens for
 * the warnings handed to g_2 (the push entry, from the app's messaging service) and turns each into
 * the SDK's events on its listener (f_2): a message whose data "alert" is IAmWWD or WWDInFront
 * gives a state (h) with that alert, "none" gives a state without one; every message also gives
 * the event WarningReceived (a_2). It talks to no server.
 */
package com.c.a;

/** The SDK's log levels. */
public enum b_2 { Verbose, Debug, Info, Warning, Error }
