/*
 * Each EventBus owns a scope built on its own single-thread executor. subscribe, post and
 * notifyOne each wrap their work in a handler function and launch it in that scope. Listeners
 * are kept in a CopyOnWriteArraySet, so iterating them tolerates concurrent changes.
 */
package com.sysator.mi9.appresources;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import com.sysator.mi9.json.provider.Transformer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.ExecutorsKt;

public final class EventBus {
	/**
	 * Package-private so the handler classes can reach it.
	 */
	final CopyOnWriteArraySet listeners;
	private final CoroutineScope scope;

	public volatile Object value;

	public EventBus() {
		// Each bus creates its own thread, and nothing here shuts it down.
		Executor executor = (Executor) Executors.newSingleThreadExecutor();
		this.scope = CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(executor));
		this.listeners = new CopyOnWriteArraySet();
	}

	public final void subscribe(Transformer action) {
		BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> HandlerRegistrationKt.handlerRegistration(this, action, c));
	}

	public final void post(Object item) {
		BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> HandlerBroadcastKt.handlerBroadcast(this, item, c));
	}

	void notifyOne(Object item, Transformer action) {
		BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> HandlerInvocationKt.handlerInvocation(action, item, c));
	}
}
