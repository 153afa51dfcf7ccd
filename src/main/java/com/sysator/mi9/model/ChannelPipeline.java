/*
 * Owns one channel, made when the object is built by kotlinx.coroutines.a.j.a with SUSPEND, plus
 * an ApiClient adapter and an ActionDispatcher reader built over that adapter; channel() returns
 * the same channel every time.
 */
package com.sysator.mi9.model;

import com.sysator.mi9.api.ApiClient;
import com.sysator.mi9.b.states.SessionInfo;
import com.sysator.mi9.queue.TextCodec;
import com.sysator.mi9.json.provider.util.api.ExtendedVisitor;

public final class ChannelPipeline implements ChannelSource {
    public final kotlinx.coroutines.a.h channel = kotlinx.coroutines.a.j.a(kotlinx.coroutines.a.g_2.SUSPEND);
    private final ExtendedVisitor adapter;
    public final ActionDispatcher reader;

    public ChannelPipeline(SessionInfo sessionInfo, TextCodec textCodec) {
        adapter = new ApiClient(sessionInfo, textCodec);
        // This has to follow the adapter assignment, because the dispatcher is built over that
        // adapter.
        reader = new ActionDispatcher(adapter);
    }

    @Override
    public final kotlinx.coroutines.a.h channel() {
        return channel;
    }
}
