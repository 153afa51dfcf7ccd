/*
 * Function whose apply ignores its argument and returns true.
 */
package com.sysator.common.services.gps

internal object AlwaysTrue : io.reactivex.functions.Function<Any, Boolean> {
  override fun apply(t: Any): Boolean = true
}
