/*
 * File helpers: a whole file read as UTF-8 text (null when it can't be read).
 */
package com.sysator.util.io

import java.io.File
import java.io.IOException

object FileUtils {
    @JvmStatic
    fun readText(path: String): String? = try {
        File(path).readText(Charsets.UTF_8)
    } catch (e: IOException) {
        null
    }
}
