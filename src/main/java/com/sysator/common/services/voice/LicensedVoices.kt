/*
 * The licensed voice files, as the licensing last set them, less those removed since.
 */
package com.sysator.common.services.voice

import com.sysator.libmi9.liblicensing.objects.File
import io.reactivex.processors.BehaviorProcessor

class LicensedVoices : VoiceManager {
    private val voices = BehaviorProcessor.createDefault(emptyList<File>())

    override fun setVoices(voices: List<File>) {
        this.voices.onNext(voices)
    }

    override fun removeVoice(voice: File) {
        voices.onNext(voices.value.orEmpty().filter { it.path != voice.path })
    }
}
