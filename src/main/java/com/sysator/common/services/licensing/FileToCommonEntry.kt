/*
 * Converts a licensing-library File into a FileRecord that holds its id and path.
 */
package com.sysator.common.services.licensing

import com.sysator.common.base.FileRecord
import com.sysator.libmi9.liblicensing.objects.File
import io.reactivex.functions.Function

internal object FileToCommonEntry : Function<File, FileRecord> {
    @Throws(Exception::class)
    override fun apply(t: File) = FileRecord(t.id, t.path)
}
