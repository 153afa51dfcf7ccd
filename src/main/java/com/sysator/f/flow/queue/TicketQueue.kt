/*
 * Runs reactive sources one at a time, each waiting for its own Ticket. ticketed creates a Ticket
 * under the shared lock, waits for it to be granted or cancelled, and subscribes the source on a
 * single-thread scheduler. It releases the ticket when the source completes or the outer stream
 * terminates. ticketDone clears the current ticket and grants the next queued one, while stop
 * cancels the current ticket and all queued tickets. Every change to queue and currentTicket in
 * this class happens under lock, and the same lock is passed to each Ticket.
 */
package com.sysator.f.flow.queue

import com.sysator.rx.flow.FlowDebug
import com.sysator.f.flow.JustPublisher
import io.a.d.g_2
import io.a.d.h
import io.a.f_2
import io.a.j_2
import io.a.n
import io.a.w
import io.a.x
import java.util.LinkedList
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import org.reactivestreams.Publisher

/**
 * TicketQueue allows to serialize several flowables.
 * */
class TicketQueue @JvmOverloads constructor(internal val name: String? = null) {

    /**
     * Set by the thread factory, so that ticketed can tell whether it is already running on the
     * worker thread.
     */
    private var workerThread: Thread? = null

    /**
     * Holds a counter only when debugging is enabled, and is null otherwise.
     */
    internal val ticketCounter = if (FlowDebug.isDebugEnabled) AtomicInteger(1) else null
    private val scheduler: w
    private val lock = Any()
    internal var currentTicket: Ticket? = null
    internal val queue = LinkedList<Ticket>()

    init {
        scheduler = io.a.k.a_2.a(
            Executors.newSingleThreadExecutor { r ->
                val thread = Executors.defaultThreadFactory().newThread(r)
                name?.let {
                    thread.name = FlowDebug.threadPrefix() + "-" + it
                }
                workerThread = thread
                thread
            }
        )
    }

    fun <E> ticketedSingle(source: x<E>): x<E> {
        return ticketed(source.e(), null).l()
    }

    fun ticketedCompletable(source: io.a.b_2): io.a.b_2 {
        return ticketed(source.d(), null).h()
    }

    fun <E> ticketed(source: f_2<E>, dependency: io.a.b_2? = null): f_2<E> {
        // Tickets are created under lock, so concurrent callers construct them one at a time.
        return x.b(Callable {
            synchronized(lock) {
                Ticket(this, lock)
            }
        }).b(h<Ticket, Publisher<E>> { ticket ->
            val granted = f_2.a(ticket.grantCallable()).h().a(Unit).e()
                .a(g_2 { log("Error waiting for ticket $ticket") })
                .b(g_2 { log("Ticket granted $ticket") })
            val cancelled = ticket.cancelSignal.h().d<Unit>()
            f_2.b(granted, cancelled)
                .h(h<Unit, Publisher<E>> {
                    // If the caller is already on the worker thread, the source is used as is
                    // rather than being moved onto the same single-thread scheduler again.
                    val subscribedSource = if (workerThread != Thread.currentThread()) source.b(scheduler) else source
                    val completionScheduler = io.a.k.a_2.b()
                    subscribedSource.j().a(h<n<E>, Publisher<n<E>>> { notification ->
                        // release the ticket once the source has completed
                        if (notification.a()) {
                            f_2.a(notification).a(completionScheduler).b(g_2 {
                                log("originalFlowable completed $ticket")
                                ticket.release()
                            })
                        } else {
                            f_2.a(notification)
                        }
                    }).d<E>()
                })
                .a(io.a.d.a_2 {
                    // When the ticket had started and a dependency is given, the release is
                    // delayed until the dependency finishes running on another scheduler.
                    // Otherwise the release happens at once.
                    if (ticket.started.get() && dependency != null) {
                        log("start executing cancel $ticket")
                        dependency.a(io.a.k.a_2.d()).a(io.a.e.d.i(io.a.d.a_2 {
                            log("cancel request done $ticket")
                            ticket.release()
                        }) as io.a.c_2)
                    } else {
                        ticket.release()
                    }
                })
        })
    }

    fun <E> stopAndTicketed(source: f_2<E>, dependency: io.a.b_2? = null): f_2<E> {
        return f_2.a(Callable<Publisher<E>> {
            // stop runs inside the callable, before the new ticket is created, so earlier tickets
            // are cancelled first and the new one is unaffected.
            stop()
            ticketed(source, dependency)
        })
    }

    fun stop() {
        synchronized(lock) {
            log("stop called!!")
            // The list is copied before queue is cleared, so queued tickets are still cancelled.
            // currentTicket is cancelled but not reset here.
            val tickets = mutableListOf<Ticket>()
            tickets.addAll(queue)
            currentTicket?.let {
                tickets += it
            }
            queue.clear()
            tickets.forEach { it.cancel() }
        }
    }

    fun ticketDone(ticket: Ticket) {
        synchronized(lock) {
            log("ticket done $ticket")
            // Removing the ticket from queue handles tickets that finish before being granted.
            // Only the current ticket's completion moves the queue forward.
            queue.remove(ticket)
            if (ticket == currentTicket) {
                currentTicket = null
                grantNextTicket()
            }
        }
    }

    internal fun grantNextTicket() {
        synchronized(lock) {
            // On an empty queue nothing changes, so after ticketDone currentTicket stays null.
            // grant is called while lock is held.
            queue.poll()?.let {
                currentTicket = it
                it.grant()
            }
        }
    }

    private fun log(message: String) {
        if (FlowDebug.isDebugEnabled) {
            val prefix = FlowDebug.threadPrefix()
            val line = "${name ?: ""} ${describeState()} - $message"
        }
    }

    private fun describeState(): String {
        // Produces text such as "(currentTicket=T3, queueSize=2)", or "none" when no ticket is
        // current.
        return "(currentTicket=${currentTicket?.let { "T${it.number}" } ?: "none"}, queueSize=${queue.size})"
    }

    fun <E> asFlowableTransformer(): j_2<E, E> {
        // Applies the queue's scheduler and then JustPublisher's function. Unlike ticketed, this
        // takes no Ticket and does not wait for a grant.
        return j_2<E, E> { flowable ->
            flowable
                .a(scheduler)
                .a(JustPublisher.getInstance<E>() as h<in E, out Publisher<out E>>)
        }
    }
}
