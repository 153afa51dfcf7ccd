/*
 * One place in a TicketQueue. Subscribing to grantCallable's Publisher joins the queue (and takes
 * the turn at once when none is running); that Publisher completes when the queue grants the
 * ticket. cancelSignal completes when the ticket is cancelled. release hands the turn back.
 */
package com.sysator.f.flow.queue

import io.reactivex.processors.PublishProcessor
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import org.reactivestreams.Publisher

class Ticket(private val queue: TicketQueue, private val lock: Any) {

    val number: Int = queue.ticketCounter?.getAndIncrement() ?: 0
    val started = AtomicBoolean(false)
    val cancelSignal: PublishProcessor<Unit> = PublishProcessor.create()
    private val grantSignal = PublishProcessor.create<Unit>()

    fun grantCallable() = Callable<Publisher<Unit>> {
        synchronized(lock) {
            // A ticket cancelled before it joined stays out of the queue.
            if (!cancelSignal.hasComplete()) {
                queue.queue.add(this)
                if (queue.currentTicket == null) {
                    queue.grantNextTicket()
                }
            }
        }
        grantSignal
    }

    fun grant() {
        synchronized(lock) {
            started.set(true)
            grantSignal.onComplete()
        }
    }

    fun release() {
        queue.ticketDone(this)
    }

    fun cancel() {
        synchronized(lock) {
            cancelSignal.onComplete()
        }
    }

    override fun toString(): String = "T$number"
}
