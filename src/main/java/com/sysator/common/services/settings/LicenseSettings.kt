/*
 * The licensing's app settings over stored preferences: the licensed bundle (an event with its id
 * once read), the stored device id (reset after a device mismatch, so it is read anew) and
 * connections for the session the store holds.
 */
package com.sysator.common.services.settings

import com.sysator.common.services.session.SessionConnection
import com.sysator.common.services.session.SessionStore
import com.sysator.prefs.StringPreference

class LicenseSettings(private val bundleId: StringPreference, private val deviceId: StringPreference) : AppSettings {
    override fun observeBundles(): rx.Observable<String> = rx.Observable.fromCallable { bundleId.get() }

    override fun resetDeviceId() {
        deviceId.remove()
    }

    override fun createConnection(sessionStore: SessionStore): SessionConnection = SessionConnection(sessionStore.getSessionId())
}
