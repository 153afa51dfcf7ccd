/*
 * Declares the contract for spoken navigation prompts. It covers speaking raw text with an
 * optional SpeechListener, announcing prepared Prompt objects, turning roadbook entries into
 * display text, translating announcements, and managing volume, voices, locale and readiness. A
 * SpeechListener is the callback surface a synthesizer drives while a phrase plays: rate setting,
 * onSpeak, then onStart, onDone or onError.
 */
package com.sysator.common.services.announcements

import com.sysator.cor3sdk.objects.restrictions.RoadbookEntry
import com.sysator.libmi9.commoncode.soundplayer.SoundManagerJni
import java.util.Locale

interface AnnouncementsService {

    /**
     * The primary constructor is private, so code outside can build a Prompt only through the
     * two-argument constructor below.
     */
    data class Prompt private constructor(
        val priority: Int,
        val resourceId: String?,
        val variables: Map<String, String>?
    ) {
        /**
         * Every Prompt made this way has priority 0; resourceId and variables may both be null.
         */
        constructor(resourceId: String?, variables: Map<String, String>?) : this(0, resourceId, variables)
    }

    enum class AnnouncementType {
        REROUTE,
        TURN,
        STT_START,
        STT_STOP
    }

    enum class VoiceWarningLevel {
        MUTE,
        WARNINGS,
        ALL
    }

    /**
     * Every field is mutable and has a default, so an instance can be created empty and filled in
     * field by field.
     */
    data class AnnouncementsConfigData(
        var targetDistance: Float = 0f,
        var maxTti: Float? = null,
        var prompt: String? = null,
        var level: Int = 0
    )

    data class AnnouncementsConfig(
        var metric: List<AnnouncementsConfigData>? = null,
        var imperial: List<AnnouncementsConfigData>? = null
    )

    interface SpeechListener {

        fun setSpeechRate(rate: Float)

        fun isCancelled(): Boolean

        fun onSpeak(text: String, textType: SoundManagerJni.SpeechSynthesizerJniCallback.TextType): Boolean

        fun onStart()

        fun onDone()

        fun onError()

        fun isSpeaking(): Boolean
    }

    fun speak(speech: String)

    fun speakWithListener(speech: String, listener: SpeechListener): Boolean

    fun toDisplayText(roadbookEntry: RoadbookEntry): String

    fun translate(announcement: String): String

    fun setVolume(volume: Int)

    fun announce(prompt: Prompt)

    fun isVoiceAvailable(voiceId: String): Boolean

    fun getVoices(): List<Voice>

    fun setLocale(locale: Locale): Boolean

    fun isReady(): Boolean

    fun start()

    fun stop()
}
