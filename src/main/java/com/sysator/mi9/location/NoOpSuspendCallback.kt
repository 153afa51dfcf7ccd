package com.sysator.mi9.location

/**
 * Suspend callback that does nothing.
 */
internal val NoOpSuspendCallback: suspend () -> Unit = {}
