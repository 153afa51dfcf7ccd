/*
 * Contract of one speech engine behind AnnouncementsManager (NuanceSpeechSynthesizer is one): set
 * up, speak text, stop, pause and resume, volume, and the voices it offers.
 */
package com.sysator.common.services.announcements

import android.content.Context
import com.sysator.common.base.Callback
import com.sysator.libmi9.commoncode.soundplayer.SoundManagerJni.SpeechSynthesizerJniCallback.TextType

interface AnnouncementsEngine {

    val isAvailable: Boolean

    fun init(context: Context, callback: Callback<Unit>)

    fun setVolume(volume: Float)

    fun speak(text: String, textType: TextType): Boolean

    fun stop()

    fun isSpeaking(): Boolean

    fun onPause()

    fun onResume()

    fun setupVoice(settings: VoiceSettingsData): Boolean

    fun getVoiceSettings(voices: List<Voice>): List<VoiceSettingsData>
}
