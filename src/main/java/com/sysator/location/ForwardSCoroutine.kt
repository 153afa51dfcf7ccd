/*
 * A callable wrapper that passes the observer to the reader of the owner's client.
 */
package com.sysator.location

import com.sysator.mi9.model.CallbackObserver

class ForwardSCoroutine(private val owner: ItemSyncer) {
    suspend operator fun invoke(observer: CallbackObserver) {
        owner.client.reader.read(observer)
    }
}
