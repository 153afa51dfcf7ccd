/*
 * A consumer that accepts any value, null included, and ignores it.
 */
package com.sysator.mi9.state.noop

internal object NoOpConsumerA : (Any?) -> Unit {
    
    override fun invoke(p1: Any?) {}
    
}
