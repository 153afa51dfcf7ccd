/*
 * Wraps GoogleApiClient setup in an Observable.OnSubscribe. Each subscription builds a fresh
 * client from the APIs given at construction. It registers callbacks that route connection
 * outcomes to the subscriber, ties cleanup to the subscription, and then calls client.connect().
 * onConnected emits the client itself through onNext. Suspension and failure arrive as onError
 * with an Exception carrying the cause code or the ConnectionResult. This code never sends
 * onCompleted.
 */
package com.sysator.common.services.location2;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

/**
 * Connects a GoogleApiClient with the given APIs and emits it once connected
 */
public final class ApiClientConnector implements Observable.OnSubscribe {
    private final Context context;
    /**
     * The varargs array is kept as passed; every subscription adds each of these APIs to its own
     * builder.
     */
    private final Api<? extends Api.ApiOptions.NotRequiredOptions>[] clients;

    public ApiClientConnector(Context context, final Api<? extends Api.ApiOptions.NotRequiredOptions>... clients) {
        this.context = context;
        this.clients = clients;
    }

    @Override
    public final void call(final Object source) {
        final Subscriber subscriber = (Subscriber) source;

        // Holds the built client so the onConnected callback, which is created before the builder
        // returns the client, can emit it. It is set right after building and before client.connect()
        // runs.
        final AtomicReference<GoogleApiClient> reference = new AtomicReference<>();

        final GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        for (final Api<? extends Api.ApiOptions.NotRequiredOptions> current : clients) {
            builder.addApi(current);
        }
        final GoogleApiClient client = builder
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(final Bundle connectionHint) {
                        // Each callback first checks subscriber.isUnsubscribed() and sends nothing when it is
                        // true, so no event reaches the subscriber in that state.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(reference.get());
                        }
                    }

                    @Override
                    public void onConnectionSuspended(final int cause) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(new Exception("Connection suspended, cause:" + cause));
                        }
                    }})
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(final ConnectionResult connectionResult) {
                        reportFailure(subscriber, connectionResult);
                    }
                })
                .build();

        reference.set(client);

        // Disconnect the client when the subscriber unsubscribes
        subscriber.add(Subscriptions.create(() -> disconnectIfConnected(client)));

        try {
            // Any Throwable thrown here goes to the subscriber as onError instead of escaping
            // call().
            client.connect();
        } catch (Throwable error) {
            subscriber.onError(error);
        }
    }

    private static void reportFailure(final Subscriber subscriber, final ConnectionResult result) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onError(new Exception("Connection failed, connectionResult: " + result));
        }
    }

    private static void disconnectIfConnected(final GoogleApiClient client) {
        if (client.isConnected() || client.isConnecting()) {
            client.disconnect();
        }
    }

}
