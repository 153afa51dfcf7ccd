/*
 * A file known to the app: the sku (or id) it belongs to and its location string, which may be a
 * plain path or an apk://<apk>:<offset>:<length> window into the APK. toString() gives the
 * location.
 */
package com.sysator.common.base

class FileRecord(val sku: String, val content: String) {
    override fun toString(): String = content
}
