/*
 * The voices the guidance may speak with: the licensed voice files are set as a whole after each
 * licence refresh, and one is removed when its offer is removed.
 */
package com.sysator.common.services.voice

import com.sysator.libmi9.liblicensing.objects.File

interface VoiceManager {
    fun setVoices(voices: List<File>)

    fun removeVoice(voice: File)
}
