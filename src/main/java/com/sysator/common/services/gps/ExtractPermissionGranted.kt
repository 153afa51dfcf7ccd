/*
 * Casts its argument to PermissionResult and returns allGranted; other types throw
 * ClassCastException.
 */
package com.sysator.common.services.gps

import com.sysator.common.share.PermissionManager

internal object ExtractPermissionGranted : io.reactivex.functions.Function<Any, Boolean> {
  override fun apply(t: Any): Boolean = (t as PermissionManager.PermissionResult).allGranted
}
