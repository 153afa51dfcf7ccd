/*
 * Declares one suspending operation, fetch, which returns a Boolean.
 */
package com.sysator.activation.service

interface SessionSource {

    suspend fun fetch(): Boolean
}
