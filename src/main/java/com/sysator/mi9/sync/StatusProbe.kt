/*
 * Marker interface that adds nothing to SessionSource; AlwaysReadyProbe implements it.
 */
package com.sysator.mi9.sync

import com.sysator.activation.service.SessionSource

interface StatusProbe : SessionSource
