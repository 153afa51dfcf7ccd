/*
 * Stand-in for the push SDK's (com.batch.android) internal Logger, with the one member UserProfile
 * calls: error writes to the Android log.
 */
package com.batch.android.logging;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
