package com.sysator.mi9.bluetooth

import com.sysator.mi9.queue.CoroutineQueue
import com.sysator.mi9.json.Fetcher
import com.sysator.mi9.json.KeyMarker
import com.sysator.mi9.appresources.Source
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TaskQueue(
    context: Source,
    processor: Fetcher,
    @JvmField val scope: CoroutineScope
) : CoroutineQueue(context = context, fetcher = processor) {

    @Volatile
    private var job: Job = Job()

    /** Cancels the blocks launched so far, waits for them and starts over with a fresh job. */
    suspend fun awaitIdle() {
        job.cancelAndJoin()
        job = Job()
    }

    /** Waits for [pending] to become empty, then launches the fetch for [key]. */
    suspend fun drain(key: KeyMarker) {
        while (pending.isNotEmpty()) {
            delay(100)
        }
        launchBlock {
            processor.fetchWithKey(context = context, key = key)
        }
    }

    fun launchBlock(block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(job, block = GuardedBlockAlt(block)::invoke)
}
