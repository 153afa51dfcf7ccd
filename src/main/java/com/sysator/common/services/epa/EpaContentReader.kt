/*
 * Lists the entries under a path, each with a name, offset and size, and reads one named entry of
 * a File as text.
 */
package com.sysator.common.services.epa

import com.sysator.libmi9.liblicensing.objects.File

interface EpaContentReader {

    fun listContents(path: String): List<EpaContent>

    fun readContent(
        file: File,
        entryName: String
    ): String

    data class EpaContent(val name: String, val offset: Long, val size: Long)

}
