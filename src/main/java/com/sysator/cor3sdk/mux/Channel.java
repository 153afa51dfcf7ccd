/*
 * Interface for issuing Commands. sendForStatus returns the parsed JsonParser2 reply, the other
 * send methods wrap replies in their returned types, send gives back no reply and trySend only
 * whether the reply reports no error.
 */
package com.sysator.cor3sdk.mux;

import com.sysator.cor3sdk.format.Command;
import com.sysator.cor3sdk.format.JsonParser2;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

public interface Channel {
    JsonParser2 sendForStatus(final Command command);

    Completable sendCompletable(final Command command);
    Single<JsonParser2> sendForSingle(final Command command);
    Single<JsonParser2> sendForOutcome(final Command command);
    Flowable<JsonParser2> sendFlowable(final Command command);

    boolean isOpen();

    void send(final Command command);

    boolean trySend(final Command command);
}
