/*
 * The app's storage places: a named directory under the app's storage (its root for a null name;
 * null while storage is not ready), the space still free there, and the maps and data directories.
 */
package com.sysator.common.services.storage

interface FileStore {
    fun getDirectory(name: String?): String?

    fun getAvailableSpace(): Long

    /** Whether the directories are on the device's primary storage (the app's own storage is). */
    fun isPrimary(): Boolean = true

    /** The directory of the map files ("" while storage is not ready). */
    fun getMapsDirectory(): String = getDirectory("maps").orEmpty()

    /** The root data directory. */
    fun getDataDirectory(): String? = getDirectory(null)
}
