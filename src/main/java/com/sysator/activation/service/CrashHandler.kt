/*
 * Installs a process-wide uncaught exception handler that decides, for each crash, whether to let
 * it through. A DeadObjectException is held back at once. Any other crash is held back only if its
 * printed stack trace contains one of the combined patterns. Every crash goes to the error
 * reporter first. Only crashes that are not held back reach the handler that was installed before.
 * installHandler either creates this handler around the current default or updates the patterns of
 * the one already installed.
 */
package com.sysator.activation.service

import android.os.DeadObjectException
import com.sysator.mi9.bluetooth.ErrorReporter
import com.sysator.mi9.queue.FailureState
import kotlinx.coroutines.sync.Mutex
import kotlin.concurrent.thread
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Enumeration
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipEntry

/**
 * Uncaught exception handler that swallows a [DeadObjectException] or any crash whose stack trace
 * contains one of the patterns; other crashes are passed on to [defaultHandler].
 * Every crash is reported, flagged with whether it was passed on.
 */
class CrashHandler(
    @Volatile
    var ignoredPatterns: Set<String>,
    private val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    /**
     * Wraps the built pattern in a one-element list so it can be joined with ignoredPatterns; it
     * is built on first use.
     */
    private val extraPatterns: List<String> by lazy {
        listOf(extraPattern)
    }

    // Pattern assembled from the initials of class simple names.
    private val extraPattern: String by lazy {
        // Joins the first characters of class simple names with literal dots, parentheses and
        // spaces.
        val pattern =
            "." + initialOf(Field::class.java) +
                    initialOf(IOException::class.java) +
                    initialOf(NoSuchFieldError::class.java) +
                    initialOf(AtomicInteger::class.java) +
                    initialOf(Locale::class.java) +
                    initialOf(IOException::class.java) +
                    initialOf(ZipEntry::class.java) +
                    initialOf(Enumeration::class.java) +
                    "() " +
                    initialOf(Thread::class.java) +
                    initialOf(IOException::class.java) +
                    initialOf(Method::class.java) +
                    initialOf(Enumeration::class.java) +
                    initialOf(DeadObjectException::class.java) +
                    " " +
                    initialOf(OutOfMemoryError::class.java) +
                    initialOf(UUID::class.java) +
                    initialOf(Thread::class.java) +
                    " " +
                    initialOf(AtomicInteger::class.java) +
                    initialOf(Field::class.java) +
                    initialOf(Thread::class.java) +
                    initialOf(Enumeration::class.java) +
                    initialOf(Runnable::class.java)
        // Uses Locale.ROOT so the lowercased result is the same under every device locale.
        pattern.lowercase(Locale.ROOT)
    }

    /**
     * Recomputed on each read, so a set swapped in by installHandler takes effect on the next
     * crash. Blank entries are dropped because contains("") would match every trace.
     */
    internal val combinedPatterns: List<String>
        get() = (ignoredPatterns + extraPatterns)
            .filter { pattern -> pattern.trim().isNotEmpty() }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        thread {
            // The type check runs first, so a DeadObjectException never needs its stack trace
            // rendered.
            val wasIgnored = isDeadObject(throwable) || {
                combinedPatterns.isNotEmpty() && run {
                    val writer = StringWriter()
                    val printWriter = PrintWriter(writer)
                    // printStackTrace includes the causes, so a pattern in a nested cause also
                    // counts.
                    throwable.printStackTrace(printWriter)
                    printWriter.flush()
                    combinedPatterns.any { pattern -> writer.toString().contains(pattern) }
                }
            }.invoke()

            // Reported before any forwarding. For example, a trace matching a pattern gives
            // wasIgnored = true, so it is reported with fatal = false and the default handler is
            // skipped.
            reportCrash(throwable, !wasIgnored)
            // With no previous handler, a crash that is not held back is only reported.
            if (!wasIgnored) defaultHandler?.uncaughtException(thread, throwable)
        }
    }

    companion object {
        private val mutex: Mutex by lazy(ScopeProvider)

        /**
         * Synchronized so two callers cannot both see a non-CrashHandler default and nest one
         * handler inside another.
         */
        @Synchronized
        fun installHandler(patterns: Set<String>) {
            val current = Thread.getDefaultUncaughtExceptionHandler()
            if (current is CrashHandler) {
                current.ignoredPatterns = patterns
            } else {
                Thread.setDefaultUncaughtExceptionHandler(CrashHandler(patterns, current))
            }
        }

        /** First letter of the class's simple name. */
        fun initialOf(type: Class<*>): Char {
            // first() throws NoSuchElementException for a class whose simple name is empty, such
            // as an anonymous class.
            return type.simpleName.first()
        }

        private fun isDeadObject(throwable: Throwable): Boolean {
            return throwable is DeadObjectException
        }

        private fun reportCrash(throwable: Throwable, fatal: Boolean) {
            // Any failure inside the reporter is caught, so reporting cannot throw again from
            // inside the crash handler.
            runCatching {
                ErrorReporter.launchEvent(
                    FailureState(throwable, fatal, true)
                )
            }
        }

        fun joinChars(vararg chars: Char): String {
            // Joins with no separator: 'a', 'b' gives "ab", and no characters gives an empty
            // string.
            return chars.joinToString("") { it.toString() }
        }
    }
}
