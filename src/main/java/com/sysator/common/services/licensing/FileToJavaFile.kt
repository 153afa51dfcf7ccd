/*
 * Maps a licensing-library File to a java.io.File built only from its path, without touching the
 * disk.
 */
package com.sysator.common.services.licensing

import com.sysator.libmi9.liblicensing.objects.File
import io.reactivex.functions.Function

internal object FileToJavaFile : Function<File, java.io.File> {
    override fun apply(file: File) = java.io.File(file.path)
}
