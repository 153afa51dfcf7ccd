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
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Notification
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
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
    private val scheduler: Scheduler
    private val lock = Any()
    internal var currentTicket: Ticket? = null
    internal val queue = LinkedList<Ticket>()

    init {
        scheduler = Schedulers.from(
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

    fun <E> ticketedSingle(source: Single<E>): Single<E> {
        return ticketed(source.toFlowable(), null).singleOrError()
    }

    fun ticketedCompletable(source: Completable): Completable {
        return ticketed(source.toFlowable<Unit>(), null).ignoreElements()
    }

    fun <E> ticketed(source: Flowable<E>, dependency: Completable? = null): Flowable<E> {
        // Tickets are created under lock, so concurrent callers construct them one at a time.
        return Single.fromCallable(Callable {
            synchronized(lock) {
                Ticket(this, lock)
            }
        }).flatMapPublisher(Function<Ticket, Publisher<E>> { ticket ->
            val granted = Flowable.defer(ticket.grantCallable()).ignoreElements().toSingleDefault(Unit).toFlowable()
                .doOnError(Consumer { log("Error waiting for ticket $ticket") })
                .doOnNext(Consumer { log("Ticket granted $ticket") })
            val cancelled = ticket.cancelSignal.ignoreElements().toFlowable<Unit>()
            // Whichever comes first wins: the grant runs the source, a cancel ends it empty.
            Flowable.ambArray(granted, cancelled)
                .flatMap(Function<Unit, Publisher<E>> {
                    // If the caller is already on the worker thread, the source is used as is
                    // rather than being moved onto the same single-thread scheduler again.
                    val subscribedSource = if (workerThread != Thread.currentThread()) source.subscribeOn(scheduler) else source
                    val completionScheduler = Schedulers.computation()
                    subscribedSource.materialize().concatMap(Function<Notification<E>, Publisher<Notification<E>>> { notification ->
                        // release the ticket once the source has completed
                        if (notification.isOnComplete) {
                            Flowable.just(notification).observeOn(completionScheduler).doOnNext(Consumer {
                                log("originalFlowable completed $ticket")
                                ticket.release()
                            })
                        } else {
                            Flowable.just(notification)
                        }
                    }).dematerialize<E>()
                })
                .doFinally(Action {
                    // When the ticket had started and a dependency is given, the release is
                    // delayed until the dependency finishes running on another scheduler.
                    // Otherwise the release happens at once.
                    if (ticket.started.get() && dependency != null) {
                        log("start executing cancel $ticket")
                        dependency.subscribeOn(Schedulers.io()).subscribe(Action {
                            log("cancel request done $ticket")
                            ticket.release()
                        })
                    } else {
                        ticket.release()
                    }
                })
        })
    }

    fun <E> stopAndTicketed(source: Flowable<E>, dependency: Completable? = null): Flowable<E> {
        return Flowable.defer(Callable<Publisher<E>> {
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

    fun <E> asFlowableTransformer(): FlowableTransformer<E, E> {
        // Applies the queue's scheduler and then JustPublisher's function. Unlike ticketed, this
        // takes no Ticket and does not wait for a grant.
        return FlowableTransformer<E, E> { flowable ->
            flowable
                .observeOn(scheduler)
                .concatMap(JustPublisher.getInstance<E>() as Function<in E, out Publisher<out E>>)
        }
    }
}
