/*
 * Turns errors into FailureState events, which a replaceable sink processes asynchronously on the
 * default dispatcher. report asks the optional filter whether an error is ignorable and launches
 * the event. For ignorable errors it then stores the error and rethrows it. reportSilently always
 * launches a non-ignorable event and returns. Both first clear a per-thread value. setHandlers
 * swaps the filter and the sink together, and the volatile fields let later calls on any thread
 * see the swap.
 */
package com.sysator.mi9.bluetooth

import com.sysator.mi9.l.scanner.ScanProcessor
import com.sysator.mi9.wifi.account.ScanProcessorImpl
import com.sysator.mi9.queue.FailureState
import com.sysator.mi9.json.provider.util.api.ErrorFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

object ErrorReporter {

    @Volatile
    private var handler: ErrorFilter? = null

    @Volatile
    private var scope = CoroutineScope(Dispatchers.Default)

    /** The sink through which error events are forwarded. Defaults to [ScanProcessorImpl]. */
    @Volatile
    @get:JvmStatic
    var sink: ScanProcessor = ScanProcessorImpl()
        private set

    @Volatile
    private var pendingError: Throwable? = null

    private val activationType: ThreadLocal<String?> = ThreadLocal()

    @JvmStatic
    fun setHandlers(
        stateHandler: ErrorFilter?,
        eventSink: ScanProcessor
    ) {
        handler = stateHandler
        sink = eventSink
    }

    /** Processes [event] asynchronously. */
    @JvmStatic
    fun launchEvent(event: FailureState): Deferred<*> = scope.async {
        // A failure inside the sink is kept in the returned Deferred and is not thrown to the
        // caller.
        sink.process(event)
    }.also { it.start() }

    @JvmStatic
    fun report(e: Throwable): Deferred<*> {
        // A null filter counts as not ignorable.
        val suppressed = handler?.isIgnorable(e) == true
        activationType()
        val event = FailureState(e, suppressed, suppressed)
        val deferred = launchEvent(event)
        if (suppressed) {
            pendingError = e
            throw e
        }
        return deferred
    }

    @JvmStatic
    fun reportSilently(e: Throwable): Deferred<*> {
        activationType()
        return launchEvent(FailureState(e, false, false))
    }

    /**
     * The value is consumed once per thread: it is removed after being read, and the default
     * string is returned when none is set.
     */
    private fun activationType(): String {
        val value = activationType.get()
        if (value != null) {
            activationType.remove()
        }
        return value ?: "activation_type"
    }
}
