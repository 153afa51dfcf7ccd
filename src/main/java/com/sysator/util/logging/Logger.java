/*
 * A tagged logger made by LoggerFactory.Builder. Messages are String.format patterns. A disabled
 * logger drops everything below warnings; lines of a logger that is not localOnly also reach the
 * sinks added to LoggerFactory.
 */
package com.sysator.util.logging;

import android.util.Log;

public final class Logger {
    private final String tag;
    private final boolean enabled;
    private final boolean localOnly;
    /**
     * Index into the stack trace of write whose frame is appended to the message; 0 disables this.
     */
    private final int stackDepth;

    Logger(String tag, boolean enabled, boolean localOnly, int stackDepth) {
        this.tag = tag;
        this.enabled = enabled;
        this.localOnly = localOnly;
        this.stackDepth = stackDepth;
    }

    public void verbose(String format, Object... args) {
        write(Log.VERBOSE, null, format, args);
    }

    public void debug(String format, Object... args) {
        write(Log.DEBUG, null, format, args);
    }

    /**
     * d, debugFormat and log go through debug, so each adds one frame above write.
     */
    public void d(String format, Object... args) {
        debug(format, args);
    }

    public void debugFormat(String format, Object... args) {
        debug(format, args);
    }

    public void log(String format, Object... args) {
        debug(format, args);
    }

    public void info(String format, Object... args) {
        write(Log.INFO, null, format, args);
    }

    public void warn(String format, Object... args) {
        write(Log.WARN, null, format, args);
    }

    public void error(Throwable throwable) {
        write(Log.ERROR, throwable, null);
    }

    public void error(Throwable throwable, String format, Object... args) {
        write(Log.ERROR, throwable, format, args);
    }

    public void error(String format, Object... args) {
        write(Log.ERROR, null, format, args);
    }

    private void write(int level, Throwable throwable, String format, Object... args) {
        // Log levels rise from VERBOSE to ERROR, so a disabled logger drops verbose, debug and
        // info but keeps warn and error.
        if (!enabled && level < Log.WARN) {
            return;
        }
        // The message is formatted only when args are given, so a message with a literal '%' and
        // no args is kept as it is; error(Throwable) gives a null message.
        String message = format == null ? null : (args.length == 0 ? format : String.format(format, args));
        if (stackDepth > 0 && message != null) {
            // Frame 0 is write itself. E.g. debug("x") called from Foo.bar gives [write, debug,
            // Foo.bar], so a depth of 2 names Foo.bar; through d() the caller sits at depth 3.
            StackTraceElement[] stack = new Throwable().getStackTrace();
            if (stackDepth < stack.length) {
                message = message + " (at " + stack[stackDepth] + ")";
            }
        }
        // The message goes to the Android log in every case, and to the sinks only when the logger
        // is not localOnly.
        LoggerFactory.write(level, tag, message, throwable, !localOnly);
    }
}
