/*
 * Holds the id of the signed-in session, from which connections to the licence and web API are
 * made (null while no session is open).
 */
package com.sysator.common.services.session

interface SessionStore {
    fun getSessionId(): String?
}
