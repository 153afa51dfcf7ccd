/*
 * The app's logging facade: builds tagged Loggers, offers static one-line logging, and hands log
 * lines to added sinks (for example a crash reporter) besides the Android log.
 */
package com.sysator.util.logging;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LoggerFactory {
    private static final List<LogSink> sinks = new CopyOnWriteArrayList<>();

    private LoggerFactory() {
    }

    /** Receives the log lines of loggers that are not local only. */
    public interface LogSink {
        void log(int level, String tag, String message, Throwable throwable);

        boolean isLoggable(int level);
    }

    /** Settings of a Logger: set the fields, then build. */
    public static final class Builder {
        private final String tag;
        public boolean enabled = true;
        public boolean localOnly = true;
        public int stackDepth = 0;

        Builder(String tag) {
            this.tag = tag;
        }

        public Logger build() {
            return new Logger(tag, enabled, localOnly, stackDepth);
        }
    }

    /** A builder tagged by owner: a String is the tag, a Class or any other object gives its class's simple name. */
    public static Builder create(Object owner) {
        String tag;
        if (owner instanceof String) {
            tag = (String) owner;
        } else if (owner instanceof Class) {
            tag = ((Class<?>) owner).getSimpleName();
        } else {
            tag = owner.getClass().getSimpleName();
        }
        return new Builder(tag);
    }

    public static void addSink(LogSink sink) {
        sinks.add(sink);
    }

    public static void error(String tag, Throwable throwable, String message) {
        write(Log.ERROR, tag, message, throwable, true);
    }

    public static void LOGW(String tag, Throwable throwable, String message) {
        write(Log.WARN, tag, message, throwable, true);
    }

    /** One-line debug logging; the message is a String.format pattern only when args are given. */
    public static void debug(String tag, String format, Object... args) {
        write(Log.DEBUG, tag, args.length == 0 ? format : String.format(format, args), null, false);
    }

    public static void info(String tag, String format, Object... args) {
        write(Log.INFO, tag, args.length == 0 ? format : String.format(format, args), null, false);
    }

    /** Logs a caught throwable with its stack trace. */
    public static void dump(String tag, Throwable throwable) {
        write(Log.WARN, tag, null, throwable, false);
    }

    static void write(int level, String tag, String message, Throwable throwable, boolean toSinks) {
        String text = message == null ? "" : message;
        if (throwable != null) {
            text = text + '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(level, tag, text);
        if (toSinks) {
            for (LogSink sink : sinks) {
                if (sink.isLoggable(level)) {
                    sink.log(level, tag, message, throwable);
                }
            }
        }
    }
}
