/*
 * Why an APK update download failed.
 */
package com.sysator.common.services.apk

enum class ErrorType { GENERIC, NO_INTERNET, INSUFFICIENT_SPACE }
