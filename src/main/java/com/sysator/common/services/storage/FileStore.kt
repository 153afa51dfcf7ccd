/*
 * The app's storage places: a named directory under the app's storage (its root for a null name;
 * null while storage is not ready) and the space still free there.
 */
package com.sysator.common.services.storage

interface FileStore {
    fun getDirectory(name: String?): String?

    fun getAvailableSpace(): Long
}
