/*
 * A one-way gate: awaitReady() completes once markReady() has been called, at once if it already was.
 */
package com.sysator.common.base

import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject

class ReadyLatch {
    private val ready = CompletableSubject.create()

    fun markReady() = ready.onComplete()

    fun awaitReady(): Completable = ready.hide()
}
