/*
 * Awaits a Play services Task with a timeout: withTimeout around a suspension that
 * ResultTaskListener resumes. Kotlin, so that its Kotlin callers can call it as a suspend function.
 */
package com.sysator.mi9.location.api

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

@Suppress("UNCHECKED_CAST")
object TaskAwaiter {
    @JvmStatic
    suspend fun awaitTask(task: Task<*>, timeoutMillis: Long): Any? = withTimeout(timeoutMillis) {
        suspendCancellableCoroutine<Any?> { (task as Task<Any?>).addOnCompleteListener(ResultTaskListener(task, it)) }
    }
}

/** The extension form that the tracker calls. */
suspend fun Task<*>.awaitTask(timeoutMillis: Long): Any? = TaskAwaiter.awaitTask(this, timeoutMillis)
