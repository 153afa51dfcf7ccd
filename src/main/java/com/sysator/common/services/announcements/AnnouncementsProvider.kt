/*
 * Contract of the choice between speech engines (AnnouncementsManager implements it): set them up,
 * pick one for a voice, list their voices, and the listener the native sound player calls.
 */
package com.sysator.common.services.announcements

import android.content.Context
import com.sysator.common.base.Callback

interface AnnouncementsProvider {

    fun init(context: Context, callback: Callback<Unit>)

    fun speak(settings: VoiceSettingsData): Boolean

    fun getVoiceSettings(voices: List<Voice>): List<VoiceSettingsData>

    fun getListener(): AnnouncementsService.SpeechListener
}
