/*
 * Stores the value it receives, cast to Long?, into the shared reference so sendRequest can read
 * it after the call.
 */
package com.sysator.mi9.api

import kotlin.jvm.internal.Ref

internal class ResultCapture(val capture: Ref.ObjectRef<Long?>) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        capture.element = value as Long?
    }
}
