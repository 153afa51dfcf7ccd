/*
 * Debug switch of the flow helpers: while on, ticket queues number their tickets and trace; their
 * worker threads are named with threadPrefix.
 */
package com.sysator.rx.flow

object FlowDebug {

    @JvmField
    var isDebugEnabled = false

    @JvmStatic
    fun threadPrefix(): String = "RxFlow"
}
