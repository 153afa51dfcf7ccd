/*
 * Maps a licensing file to its name.
 */
package com.sysator.common.services.licensing

import com.sysator.libmi9.liblicensing.objects.File
import io.reactivex.functions.Function

internal object FileNameMapper : Function<File, String> {
    override fun apply(it: File) = it.name
}
