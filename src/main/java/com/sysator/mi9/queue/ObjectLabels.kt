/*
 * Builds labels from the simple name of a value's runtime class.
 */
package com.sysator.mi9.queue

fun accuracyLabel(value: Any): String = "${value::class.java.simpleName} accuracy"
/**
 * There is no space here, so a String value gives "Stringaccount".
 */
fun accountLabel(value: Any): String = "${value::class.java.simpleName}account"
