/*
 * A connection to the web API on behalf of one session: the session id that authenticates its
 * requests (null without a session).
 */
package com.sysator.common.services.session

class SessionConnection(val sessionId: String?)
