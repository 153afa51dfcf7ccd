/*
 * Routes speech between two AnnouncementsEngine instances behind one AnnouncementsProvider. init
 * starts both engines and reports once both have finished. speak picks an engine from the
 * VoiceSettingsData flags, records it as the active engine, then sets the service locale. The
 * single listener from getListener forwards each call to whichever engine speak chose last, so its
 * behaviour follows the latest speak call.
 */
package com.sysator.common.services.announcements

import android.content.Context
import com.sysator.common.base.Callback
import com.sysator.common.services.announcements.AnnouncementsService.SpeechListener
import com.sysator.libmi9.commoncode.soundplayer.SoundManagerJni
import com.sysator.util.MonitorLock

class AnnouncementsManager(
    private val primaryEngine: AnnouncementsEngine,
    private val secondaryEngine: AnnouncementsEngine,
    private val service: AnnouncementsService
) : AnnouncementsProvider {

    /**
     * Null until speak first selects an engine; until then the listener answers false to queries
     * and ignores events.
     */
    private var activeEngine: AnnouncementsEngine? = null
    internal val engines: List<AnnouncementsEngine> = listOf(primaryEngine, secondaryEngine)

    private val listener = object : SpeechListener {
        override fun isCancelled() = activeEngine?.isSpeaking() ?: false

        override fun setSpeechRate(rate: Float) {
            activeEngine?.setVolume(rate)
        }

        override fun onSpeak(text: String, textType: SoundManagerJni.SpeechSynthesizerJniCallback.TextType): Boolean =
            activeEngine?.speak(text, textType) ?: false

        override fun onStart() {
            activeEngine?.stop()
        }

        override fun onDone() {
            activeEngine?.onPause()
        }

        override fun onError() {
            activeEngine?.onResume()
        }

        override fun isSpeaking(): Boolean = activeEngine?.isSpeaking() ?: false
    }

    override fun init(context: Context, callback: Callback<Unit>) {
        val lock = MonitorLock()
        // Each increment and check runs under lock, so two callbacks that finish together still
        // fire the outer callback exactly once, when done reaches 2.
        var done = 0

        // Reports completion once every engine has finished initialising
        engines.forEach {
            it.init(context, object : Callback<Unit> {
                override fun onCallback(data: Unit) {
                    synchronized(lock) {
                        done++
                        if (done == engines.size) {
                            callback.onCallback(Unit)
                        }
                    }
                }
            })
        }
    }

    override fun speak(settings: VoiceSettingsData): Boolean {
        // isSystemTts wins when both flags are set; with neither flag the method returns false and
        // activeEngine is left unchanged.
        val engine = when {
            settings.isSystemTts -> primaryEngine
            settings.isNuance -> secondaryEngine
            else -> null
        } ?: return false

        // Set before engine.setupVoice runs, so the listener follows this engine even when setupVoice
        // returns false.
        activeEngine = engine

        if (!engine.setupVoice(settings)) return false

        return service.setLocale(settings.locale ?: return false)
    }

    /**
     * Results are merged in primary-then-secondary order.
     */
    override fun getVoiceSettings(voices: List<Voice>): List<VoiceSettingsData> {
        val settings = mutableListOf<VoiceSettingsData>()
        engines.forEach { settings.addAll(it.getVoiceSettings(voices)) }
        return settings
    }

    override fun getListener() = listener
}
