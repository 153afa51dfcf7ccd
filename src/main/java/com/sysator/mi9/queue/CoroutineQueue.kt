/*
 * Each execute call queues the fetcher, calls fetch() on the fetcher that was current until now,
 * makes the new fetcher current, runs it suspended against the shared context, and then drops the
 * head of the queue.
 */
package com.sysator.mi9.queue

import com.sysator.mi9.json.Fetcher
import com.sysator.mi9.appresources.Executor2
import com.sysator.mi9.appresources.Source as ModelDatabase
import java.util.concurrent.LinkedBlockingQueue
import kotlin.jvm.Volatile

@Suppress("unused")
open class CoroutineQueue(
    @JvmField val context: ModelDatabase,
    fetcher: Fetcher
) : Executor2<Fetcher> {

    /** The current state; TaskQueue hands keys to it. */
    @Volatile @JvmField var processor: Fetcher = fetcher

    @JvmField
    val pending = LinkedBlockingQueue<Fetcher>()

    final override suspend fun execute(fetcher: Fetcher) {
        pending.add(fetcher)
        processor.fetch()
        processor = fetcher
        fetcher.fetchSuspend(context)
        pending.remove()
    }
}
