/*
 * The signed-in session id kept in a stored preference (empty: no session).
 */
package com.sysator.common.services.session

import com.sysator.prefs.StringPreference

class StoredSession(private val sessionId: StringPreference) : SessionStore {
    override fun getSessionId(): String? = sessionId.get().ifEmpty { null }
}
