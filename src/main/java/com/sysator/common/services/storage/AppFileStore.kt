/*
 * FileStore over the app's private files directory: each named directory is created on demand
 * beneath it.
 */
package com.sysator.common.services.storage

import android.content.Context
import java.io.File

class AppFileStore(private val context: Context) : FileStore {
    override fun getDirectory(name: String?): String? {
        val dir = if (name == null) context.filesDir else File(context.filesDir, name)
        return if (dir.isDirectory || dir.mkdirs()) dir.path else null
    }

    override fun getAvailableSpace(): Long = context.filesDir.usableSpace
}
