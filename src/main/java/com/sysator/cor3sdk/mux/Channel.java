/*
 * Interface for issuing Commands. callSync returns the parsed JsonParser2 reply, the other call
 * methods wrap replies in their returned types, and send and trySend give back no reply.
 */
package com.sysator.cor3sdk.mux;

import com.sysator.cor3sdk.format.Command;
import com.sysator.cor3sdk.format.JsonParser2;

import io.a.f_2;
import io.a.x;

public interface Channel {
    JsonParser2 callSync(final Command command);

    io.a.b_2 callCompletable(final Command command);
    x<JsonParser2> callSingle(final Command command);
    x<JsonParser2> callAsync(final Command command);
    f_2<JsonParser2> callObservable(final Command command);

    boolean isOpen();

    void send(final Command command);

    boolean trySend(final Command command);
}
