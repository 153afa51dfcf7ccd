/*
 * Each EventBus owns a scope built on its own single-thread executor. subscribe, post and
 * notifyOne each wrap their work in a handler object and pass it with that scope to
 * kotlinx.coroutines.j.a. Listeners are kept in a CopyOnWriteArraySet, so iterating them tolerates
 * concurrent changes.
 */
package com.sysator.mi9.appresources;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import com.sysator.mi9.json.provider.Transformer;
import kotlinx.coroutines.aq;
import kotlinx.coroutines.ar;
import kotlinx.coroutines.bq;
import kotlinx.coroutines.br;

public final class EventBus {
	/**
	 * Package-private so the handler classes can reach it.
	 */
	final CopyOnWriteArraySet listeners;
	private final aq scope;

	public volatile Object value;

	public EventBus() {
		// Each bus creates its own thread, and nothing here shuts it down.
		Executor executor = (Executor) Executors.newSingleThreadExecutor();
		this.scope = ar.a((bq) (new br(executor)));
		this.listeners = new CopyOnWriteArraySet();
	}

	public final void subscribe(Transformer action) {
		kotlinx.coroutines.j.a(this.scope, null, new HandlerRegistration(this, action, null), 3);
	}

	public final void post(Object item) {
		kotlinx.coroutines.j.a(this.scope, null, new HandlerBroadcast(this, item, null), 3);
	}

	void notifyOne(Object item, Transformer action) {
		kotlinx.coroutines.j.a(this.scope, null, new HandlerInvocation(action, item, null), 3);
	}
}
