/*
 * Sends location commands to a LocationApi according to their runtime type, and waits on each
 * returned task with one shared timeout. Each handler wraps its work in runCatching. A success
 * becomes OutcomeSuccess, and any exception becomes Failure; that outcome goes to the command's
 * own callback and is never thrown to the caller. Callback-based update requests report a
 * LocationListenerWrapper, and a later removal command must carry that wrapper as its model.
 */
package com.sysator.mi9.commands

import android.content.Context
import com.google.android.gms.location.LocationManagerFusedClient
import com.sysator.mi9.location.LocationListenerWrapper
import com.sysator.mi9.location.PendingIntentTask
import com.sysator.mi9.location.callback.TimedLocationTask
import com.sysator.mi9.location.api.LocationApi
import com.sysator.mi9.location.api.LocationRequestMapper
import com.sysator.mi9.location.api.TaskAwaiter
import com.sysator.mi9.placeselection.lambdas.CallbackItem
import com.sysator.mi9.model.Failure
import com.sysator.mi9.model.OutcomeSuccess

class RequestExecutor private constructor(
    private val service: LocationApi,
    private val timeoutMillis: Long,
    private val setup: (Any?, Any?) -> Unit,
    private val listener: (Any?) -> Unit,
) {

    /**
     * Builds the service from the context, so callers never supply a LocationApi.
     */
    constructor(
        context: Context,
        timeoutMillis: Long,
        setup: (Any?, Any?) -> Unit,
        listener: (Any?) -> Unit,
    ) : this(
        service = LocationApiImpl(LocationManagerFusedClient(context)),
        timeoutMillis = timeoutMillis,
        setup = setup,
        listener = listener,
    )

    /**
     * Requests of any other subtype match no branch and get no callback.
     */
    suspend fun execute(request: BaseRequestTask) {
        when (request) {
            is TimedLocationTask -> executeLocationRequest(request)
            is CallbackItem -> executeGeofenceRequest(request)
            is PendingIntentTask -> executeSimpleRequest(request)
            is PendingIntentRequest -> executeRaw(request)
        }
    }

    suspend fun executeLocationRequest(command: TimedLocationTask) {
        val client = command.client
        // Handlers are installed before registration so that updates arriving right away already
        // reach them.
        client.resultHandler = setup
        client.availabilityHandler = listener

        val callback = client.locationCallback
        // The wrapper is what success reports; a removal command must carry it back.
        val wrapper = LocationListenerWrapper(callback)

        val outcome = runCatching {
            TaskAwaiter.awaitTask(
                task = service.requestLocationUpdates(
                    LocationRequestMapper.toLocationRequest(client.config),
                    callback,
                    client.looper,
                ),
                timeoutMillis = timeoutMillis,
            )
            OutcomeSuccess(wrapper)
        }.getOrElse(::Failure)
        // Called exactly once per command, whether the outcome is success or failure.
        command.formatter(outcome)
    }

    suspend fun executeGeofenceRequest(command: CallbackItem) {
        val outcome = runCatching {
            // Models that do not wrap a location callback end up as a failure
            val callback = (command.model as? LocationListenerWrapper)!!.client
            // When the cast yields null, the !! throws before this call, so no removal is
            // attempted.
            TaskAwaiter.awaitTask(
                task = service.removeLocationUpdates(callback),
                timeoutMillis = timeoutMillis,
            )
            OutcomeSuccess(Unit)
        }.getOrElse(::Failure)
        command.formatter(outcome)
    }

    suspend fun executeSimpleRequest(command: PendingIntentTask) {
        val outcome = runCatching {
            TaskAwaiter.awaitTask(
                task = service.requestLocationUpdates(
                    LocationRequestMapper.toLocationRequest(command.config),
                    command.pendingIntent,
                ),
                timeoutMillis = timeoutMillis,
            )
            // No wrapper is returned here, because the PendingIntent itself identifies the
            // registration that executeRaw later removes.
            OutcomeSuccess(Unit)
        }.getOrElse(::Failure)
        command.formatter(outcome)
    }

    suspend fun executeRaw(command: PendingIntentRequest) {
        val outcome = runCatching {
            TaskAwaiter.awaitTask(
                task = service.removeLocationUpdates(command.pendingIntent),
                timeoutMillis = timeoutMillis,
            )
            OutcomeSuccess(Unit)
        }.getOrElse(::Failure)
        command.formatter(outcome)
    }
}
