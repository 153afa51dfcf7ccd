/*
 * A source of map and voice files whose state changes (storage mounted, removed or changed) are
 * observed by the licensing, which re-reads the licensed voice files on each change.
 */
package com.sysator.common.services

import io.reactivex.Flowable

interface FileSource {
    fun observeState(): Flowable<Any>
}
