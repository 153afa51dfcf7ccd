/*
 * Keeps licensing files whose type is anything other than VOICE.
 */
package com.sysator.common.services.licensing

import com.sysator.libmi9.liblicensing.objects.File
import io.reactivex.functions.Predicate

internal object NonVoiceFileFilter : Predicate<File> {
    override fun test(t: File) = (t.type != File.FileType.VOICE)
}
