/*
 * Accepts any value, including null, and does nothing with it.
 */
package com.sysator.mi9.model

object NoOpCallback : (Any?) -> Unit {

    override fun invoke(p1: Any?) {

    }

}
