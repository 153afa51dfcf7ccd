/*
 * The app settings that the licensing reads: the bundles in use (an event once they are known),
 * a reset of the stored device id after a device mismatch, and connections made for the current
 * session.
 */
package com.sysator.common.services.settings

import com.sysator.common.services.session.SessionConnection
import com.sysator.common.services.session.SessionStore

interface AppSettings {
    fun observeBundles(): rx.Observable<*>

    fun resetDeviceId()

    fun createConnection(sessionStore: SessionStore): SessionConnection
}
