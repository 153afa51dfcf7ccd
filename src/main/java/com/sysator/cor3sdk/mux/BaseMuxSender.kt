/*
 * Gives every sending style one dispatch path: a command gets an invoke id if it lacks one and is
 * then passed with an optional reply handler to the subclass's enqueue. The reactive styles all
 * build on one stream whose handler emits replies until a typed one ends it; the blocking,
 * boolean, completable and status-checked forms reduce that stream to its first reply. A subclass
 * supplies the queueing and the enabled flag and shares the multiplexer that issues ids.
 */
package com.sysator.cor3sdk.mux

import com.sysator.cor3sdk.format.Command
import com.sysator.cor3sdk.format.JsonParser2
import com.sysator.f.flow.createFromEmitter
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

abstract class BaseMuxSender : Channel {
    private val noOpCallback: ResponseHandler = NoOpCallback()
    protected val channel = Multiplexer()

    protected abstract fun enqueue(command: Command, handler: ResponseHandler?)
    protected abstract val isEnabled: Boolean

    override fun isOpen(): Boolean = isEnabled


    /**
     * When disabled the command is dropped and its handler never called. An existing id is kept;
     * otherwise a command with a handler gets the next multiplexer id, and one without gets 0
     * because USE_SENTINEL is false, so no handler is registered for it.
     */
    private fun assignIdAndDispatch(command: Command, handler: ResponseHandler?) {
        var callback = handler

        if (!isEnabled) {
            return
        }

        if (command.invokeId == null) {
            if (callback == null) {
                if (!USE_SENTINEL) {
                    command.invokeId = 0
                } else {
                    callback = noOpCallback
                    command.invokeId = channel.nextId()
                }
            } else {
                command.invokeId = channel.nextId()
            }
        }
        enqueue(command, callback)
    }

    override fun send(command: Command) {
        assignIdAndDispatch(command, null)
    }

    /**
     * True only when the blocking status reply reports no error; exceptions from sendForStatus
     * propagate.
     */
    override fun trySend(command: Command): Boolean =
            sendForStatus(command).isNoError

    /**
     * Blocks the calling thread until the first reply arrives; a null result becomes a
     * RuntimeException naming the command.
     */
    override fun sendForStatus(c: Command): JsonParser2 {
        return sendForSingle(c).blockingGet() ?: throw RuntimeException("Error in sendForStatus: $c")
    }

    override fun sendCompletable(c: Command): Completable = sendForSingle(c).flatMapCompletable(StatusOkMapper(c))
    override fun sendForSingle(command: Command): Single<JsonParser2> = sendFlowable(command).firstOrError()

    override fun sendForOutcome(command: Command): Single<JsonParser2> =
            sendForSingle(command).flatMap(StatusSingleMapper(command))

    override fun sendFlowable(command: Command): Flowable<JsonParser2> {

        // Every reply is emitted and a typed reply also completes the stream, so untyped replies
        // are intermediate results; replies after cancellation are ignored, and BUFFER keeps all
        // replies for a slow subscriber.
        return createFromEmitter<JsonParser2>(BackpressureStrategy.BUFFER) { emitter ->
                    assignIdAndDispatch(command, object : ResponseHandler {
                        override fun handle(response: JsonParser2) {
                            if (emitter.isCancelled) {
                                return
                            }

                            val typed = response.isTyped

                            emitter.onNext(response)
                            if (typed) {
                                if (!emitter.isCancelled) emitter.onComplete()
                            }
                        }
                    })
                }
                .subscribeOn(Schedulers.newThread())
    }

    /**
     * Used by sendCompletable: completes on a no-error status, otherwise fails with the reply's
     * name and the outgoing command text.
     */
    private class StatusOkMapper(private val command: Command) : Function<JsonParser2, CompletableSource> {

        override fun apply(response: JsonParser2): CompletableSource = if (response.isNoError)
            Completable.complete()
        else
            Completable.error(
                    RuntimeException(
                            "Invalid response expecting status OK but got: " + response.name + ", outMessage: '" + command.toString() + "'"))
    }

    /**
     * Same check as StatusOkMapper, but the reply is passed on as the Single's value.
     */
    private class StatusSingleMapper(private val command: Command) : Function<JsonParser2, SingleSource<JsonParser2>> {

        override fun apply(response: JsonParser2): SingleSource<JsonParser2> = if (response.isNoError)
            Single.just(response)
        else
            Single.error(RuntimeException(
                            "Invalid response expecting status OK but got: " + response.name + ", outMessage: '" + command.toString() + "'"))
    }

    /**
     * Installed only when USE_SENTINEL is true, so that commands sent without a handler would
     * still get a real id.
     */
    private class NoOpCallback : ResponseHandler {

        override fun handle(response: JsonParser2) {
        }
    }

    companion object {

        private val USE_SENTINEL = false

    }
}
