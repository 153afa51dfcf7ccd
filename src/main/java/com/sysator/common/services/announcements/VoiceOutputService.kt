/*
 * Connects voice guidance to the native SoundManagerJni engine and serializes almost every native
 * call through one TicketQueue. Calls go in either with submit, which enqueues a block and ignores
 * any result, or with runSync, which hands back the block's value. speakWithListener constructs
 * the native manager and wires the volume, locale and prompt-config subscriptions. The other
 * methods then push voices, prompts and observer messages through the same queue. When the native
 * side finishes an utterance, speakListener queues another navigationObserver call. Speech
 * requests from the native side reach the caller's SpeechListener through
 * SpeechSynthesizerAdapter.
 */
package com.sysator.common.services.announcements

import android.content.Context
import android.media.MediaPlayer
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.sysator.common.services.announcements.AnnouncementsService.AnnouncementsConfig
import com.sysator.common.services.announcements.AnnouncementsService.AnnouncementType
import com.sysator.common.services.announcements.AnnouncementsService.AnnouncementsConfigData
import com.sysator.common.services.announcements.AnnouncementsService.Prompt
import com.sysator.common.services.announcements.AnnouncementsService.SpeechListener
import com.sysator.common.services.announcements.AnnouncementsService.VoiceWarningLevel
import com.sysator.common.services.formatting.ConnectivityState
import com.sysator.common.services.formatting.LocaleProvider
import com.sysator.cor3sdk.format.JsonObject2
import com.sysator.cor3sdk.objects.restrictions.RoadbookEntry
import com.sysator.libmi9.commoncode.soundplayer.SoundManagerJni
import com.sysator.prefs.BooleanPreference
import com.sysator.prefs.IntPreference
import com.sysator.util.MapUtils
import com.sysator.util.logging.LoggerFactory
import com.sysator.f.flow.zipPair
import com.sysator.f.flow.queue.TicketQueue
import java.util.Locale
import java.util.concurrent.Callable

/**
 * volumeMode is called again on every announce and speak, so a level change applies from the next
 * call without re-setup; useRouteList only affects how toDisplayText builds the street name.
 */
open class VoiceOutputService(
    private val telephonyManager: TelephonyManager,
    private val connectivityState: ConnectivityState,
    private val localeProvider: LocaleProvider,
    private val volumeMode: () -> VoiceWarningLevel,
    private val settings: IntPreference,
    private val navigationActive: io.reactivex.Flowable<Boolean>,
    private val instructionsEnabled: BooleanPreference,
    private val turnsEnabled: BooleanPreference,
    private val warningsEnabled: BooleanPreference,
    private val trafficEnabled: BooleanPreference,
    private val tollsEnabled: BooleanPreference,
    private val useRouteList: Boolean,
    private val context: Context,
    private val soundResources: Map<AnnouncementType, Int>
) : AnnouncementsService {

    /**
     * These four values go, unchanged, as the last four arguments of every navigationObserver
     * call.
     */
    private val mode1 = 1
    private val mode2 = 2
    private val mode3 = 3
    private val mode4 = 4

    /**
     * Used as the monitor the speak callbacks synchronize on; this class never adds entries to it.
     */
    private val speakLock = HashSet<Any>()
    /**
     * Gets a Unit after every voice open or close request, whether or not the native call
     * succeeded.
     */
    private val requestSubject = io.reactivex.processors.PublishProcessor.create<Unit>()
    /**
     * Configs pushed here reach the native engine through applyPromptConfig, using the
     * subscription made in speakWithListener.
     */
    private val promptSubject = io.reactivex.processors.BehaviorProcessor.create<AnnouncementsConfig>()

    /**
     * Each player is created by MediaPlayer.create only on first access, from the resource mapped
     * to its AnnouncementType.
     */
    private val rerouteSound by lazy { MediaPlayer.create(context, soundResources[AnnouncementType.REROUTE] ?: 0) }
    private val turnSound by lazy { MediaPlayer.create(context, soundResources[AnnouncementType.TURN] ?: 0) }
    private val sttStartSound by lazy { MediaPlayer.create(context, soundResources[AnnouncementType.STT_START] ?: 0) }
    private val sttStopSound by lazy { MediaPlayer.create(context, soundResources[AnnouncementType.STT_STOP] ?: 0) }

    private val logger = LoggerFactory.create(this).apply { enabled = false }.build()
    /**
     * Shared by every submit and runSync, so queued native calls keep one order; the phone-state
     * callbacks call the native engine directly and bypass it.
     */
    private val taskRunner = TicketQueue(VoiceOutputService::class.java.simpleName)

    /**
     * Each native voice becomes a Voice whose locale string goes through LocaleUtils; a null
     * native list yields an empty list.
     */
    final override fun getVoices(): List<Voice> = runSync {
        SoundManagerJni.getAvailableVoices()?.map { Voice(it.language, LocaleUtils.toLocale(it.locale)) } ?: emptyList()
    }

    final override fun speakWithListener(
        language: String,
        listener: SpeechListener
    ): Boolean {
        logger.debug("setup")
        // The call-state listener is registered before construct is attempted, so it is in place
        // whatever construct returns.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        if (SoundManagerJni.construct(
                SpeechSynthesizerAdapter(listener),
                speakListener
            )
        ) {
            // For each volume/navigation pair, an active navigation forces volume 0; otherwise the
            // stored setting is used, e.g. setting 70 with navigation inactive gives
            // setVolume(70).
            zipPair(settings.asFlowable(), navigationActive)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    var volume = it.first as Int
                    if (it.second as Boolean) {
                        volume = 0
                    }
                    setVolume(volume)
                }

            // The default locale is set once here; the listener below replaces it on every
            // LocaleProvider change.
            SoundManagerJni.setLocale(Locale.getDefault().toString())
            SoundManagerJni.openInstructionsResource(language)
            localeProvider.addListener(object : LocaleProvider.LocaleListener {
                override fun onLocaleChanged(locale: Locale) {
                    SoundManagerJni.setLocale(locale.toString())
                }
            })
            promptSubject
                .distinctUntilChanged()
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe { applyPromptConfig(it) }
            // True only when construct succeeded; on false none of the subscriptions or resources
            // above are set up.
            return true
        }
        return false
    }

    /**
     * Takes a percentage and queues it as a fraction: 70 becomes 0.7f, 100 becomes 1.0f.
     */
    final override fun setVolume(value: Int) {
        logger.debug("setVolume $value")
        submit { SoundManagerJni.setVolume(value.toFloat() / 100) }
    }

    /**
     * Returns the native openVoice result, then always signals requestSubject.
     */
    final override fun isVoiceAvailable(language: String): Boolean {
        logger.debug("openVoiceProduct $language")
        return runSync {
            SoundManagerJni.openVoice(language)
        }.also {
            requestSubject.onNext(Unit)
        }
    }

    /**
     * Queues the close without waiting for it, then signals requestSubject.
     */
    final override fun stop() {
        logger.debug("closeVoiceProduct")
        submit { SoundManagerJni.closeVoice() }
        requestSubject.onNext(Unit)
    }

    /**
     * Returns whether the currently open voice supports feet, read through the queue.
     */
    final override fun isReady(): Boolean {
        logger.debug("voiceOpenHasSupportForFeet")
        return runSync { SoundManagerJni.voiceOpenHasSupportForFeet() }
    }

    /**
     * Builds the tag passed to the native call: Locale("pt", "BR") gives "pt-BR", while
     * Locale("en") with an empty country gives just "en".
     */
    final override fun setLocale(locale: Locale): Boolean {
        logger.debug("openTtsVoice $locale")
        return runSync {
            SoundManagerJni.openSystemVoiceWithLocale(
                if (!locale.country.isEmpty()) locale.language + "-" + locale.country
                else locale.language
            )
        }.also {
            requestSubject.onNext(Unit)
        }
    }

    /**
     * Queues closing the system voice without waiting for it, and signals requestSubject.
     */
    final override fun start() {
        logger.debug("closeTtsVoice")
        submit { SoundManagerJni.closeSystemVoice() }
        requestSubject.onNext(Unit)
    }

    /**
     * MUTE drops the prompt before anything is queued. An empty variables map is sent as null,
     * otherwise each entry becomes a two-element array, e.g. {"dist": "200"} gives [["dist",
     * "200"]]. The observer call runs in the same queued block, right after the prompt.
     */
    @Synchronized
    final override fun announce(prompt: Prompt) {
        if (volumeMode() == VoiceWarningLevel.MUTE) {
            return
        }
        logger.debug("enqueueCustomPrompt $prompt")
        submit {
            SoundManagerJni.enqueueCustomPrompt(
                prompt.resourceId,
                prompt.priority,
                prompt.variables?.takeIf { it.isNotEmpty() }?.entries?.map { arrayOf(it.key, it.value) }?.toTypedArray()
            )
            sendNavigationObserver()
        }
    }

    /**
     * Metric rows are passed first and imperial rows second, both converted by PromptConverter.
     */
    @Synchronized
    private fun applyPromptConfig(config: AnnouncementsConfig) {
        submit {
            SoundManagerJni.changePromptConfig(
                PromptConverter.convert(config.metric),
                PromptConverter.convert(config.imperial)
            )
        }
    }

    /**
     * Sends all flags false with a fixed message string. Both callers run it inside a submit
     * block, so it keeps queue order.
     */
    @Synchronized
    private fun sendNavigationObserver() {
        SoundManagerJni.navigationObserver(
            false, false, false, false, false,
            false, false, "1,D,{}",
            mode1, mode2, mode3,
            mode4
        )
    }


    /**
     * Preferences and connectivity are read at call time and then narrowed by the level. ALL keeps
     * every preference. WARNINGS clears only instructions. MUTE clears instructions, turns,
     * warnings and traffic. Tolls are never overridden, and the first flag (offline) is true when
     * the unit system is not metric.
     */
    @Synchronized
    final override fun speak(json: String) {
        logger.debug("processObserverMessage $json")

        val offline = !connectivityState.usesMetricUnits()
        var instructions = instructionsEnabled.get() as Boolean
        var turns = turnsEnabled.get() as Boolean
        var warnings = warningsEnabled.get() as Boolean
        val tolls = tollsEnabled.get() as Boolean
        var traffic = trafficEnabled.get() as Boolean
        val mode = volumeMode()

        when(mode) {
            VoiceWarningLevel.ALL -> Unit
            VoiceWarningLevel.MUTE, VoiceWarningLevel.WARNINGS -> instructions = false
        }

        when(mode) {
            VoiceWarningLevel.ALL, VoiceWarningLevel.WARNINGS -> Unit
            VoiceWarningLevel.MUTE -> turns = false
        }

        when(mode) {
            VoiceWarningLevel.ALL, VoiceWarningLevel.WARNINGS -> Unit
            VoiceWarningLevel.MUTE -> warnings = false
        }

        when(mode) {
            VoiceWarningLevel.ALL, VoiceWarningLevel.WARNINGS -> Unit
            VoiceWarningLevel.MUTE -> traffic = false
        }

        submit {
            SoundManagerJni.navigationObserver(
                offline, false, instructions, turns, warnings,
                tolls, traffic, json, mode1, mode2, mode3, mode4
            )
        }
    }

    /**
     * Returns the native translation of the notification, obtained through the queue.
     */
    final override fun translate(notification: String): String {
        return runSync {
            SoundManagerJni.translateSimplifiedNotification(notification)
        }
    }

    /**
     * With useRouteList, names are joined with " / ", e.g. ["A1", "Main St"] gives "A1 / Main St".
     * Otherwise the single destinationStreetName is used.
     */
    final override fun toDisplayText(entry: RoadbookEntry): String {
        val destinationStreetName = if (useRouteList)
            entry.destinationStreetNames?.joinToString(" / ")
        else entry.destinationStreetName

        val entries = mapOf(
            "route_instruction" to entry.instruction.toString(),
            "towards" to entry.towards,
            "turn_number" to entry.turnNumber,
            "exit_number" to entry.exitNumber,
            "distance" to entry.distance,
            "time" to entry.time,
            "tool" to entry.toll,
            "motorway" to entry.motorway,
            "ferry" to entry.ferry,
            "destination_street_name" to destinationStreetName
        )
        // The map goes through MapUtils.withoutNulls, is serialized into the buffer, and is then
        // prefixed with a fixed header for the native translator.
        val buffer = StringBuilder()
        JsonObject2(MapUtils.removeNulls(entries)).apply {
            appendTo(buffer)
        }
        return runSync {
            SoundManagerJni.translateRoadBookEntry("0,D,$buffer")
        }
    }

    /**
     * Wraps the block in a Callable for taskRunner.ticketedCompletable; the caller gets no result
     * back.
     */
    private fun submit(block: () -> Unit) {
        taskRunner.ticketedCompletable(io.reactivex.Completable.fromCallable(Callable {
            block()
        })).subscribe()
    }

    /**
     * Wraps the block in a Callable for taskRunner.ticketedSingle and returns the block's value of
     * type E.
     */
    private fun <E> runSync(block: () -> E): E {
        return taskRunner.ticketedSingle(io.reactivex.Single.fromCallable(Callable {
            block()
        })).blockingGet()
    }

    /**
     * Idle ends a native interruption, while both off-hook and ringing begin one.
     */
    private val phoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> {
                    logger.debug("TelephonyManager.CALL_STATE_IDLE")
                    SoundManagerJni.endInterruption()
                }
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    logger.debug("TelephonyManager.CALL_STATE_OFFHOOK")
                    SoundManagerJni.beginInterruption()
                }
                TelephonyManager.CALL_STATE_RINGING -> {
                    logger.debug("TelephonyManager.CALL_STATE_RINGING")
                    SoundManagerJni.beginInterruption()
                }
            }
        }
    }

    private val speakListener = object : SoundManagerJni.SpeakListenerJniCallback {
        override fun onWillSpeak(text: String?) {
            synchronized(speakLock) { for (lock in speakLock) {
            } }
        }

        // After each finished utterance, a fresh navigationObserver call is queued behind any
        // pending work.
        override fun onDidSpeak() {
            synchronized(speakLock) { for (lock in speakLock) {
            } }
            submit { sendNavigationObserver() }
        }
    }

    /**
     * Each config row becomes a positional array [level, maxTti, prompt or "" when null,
     * targetDistance], so the element order must stay fixed.
     */
    private object PromptConverter {

        fun convert(config: List<AnnouncementsConfigData>?): Array<Array<Any?>> {
            return config.orEmpty().map {
                arrayOf<Any?>(it.level, it.maxTti, it.prompt ?: "", it.targetDistance)
            }.toTypedArray()
        }
    }

    /**
     * Forwards each native synthesizer callback to a member of the wrapped SpeechListener. speak
     * and speakSsml differ only in the TextType they pass, and selectVoiceForLocale accepts every
     * locale.
     */
    private class SpeechSynthesizerAdapter(val listener: SpeechListener) : SoundManagerJni.SpeechSynthesizerJniCallback {
        override fun setVolume(volume: Float) {
            listener.setSpeechRate(volume)
        }

        override fun speak(text: String): Boolean {
            return listener.onSpeak(text, SoundManagerJni.SpeechSynthesizerJniCallback.TextType.TEXT)
        }

        override fun speakSsml(text: String): Boolean {
            return listener.onSpeak(text, SoundManagerJni.SpeechSynthesizerJniCallback.TextType.SSML)
        }

        override fun stop() {
            listener.onStart()
        }

        override fun isPlaying(): Boolean {
            return listener.isCancelled()
        }

        override fun beginInterruption() {
            listener.onDone()
        }

        override fun endInterruption() {
            listener.onError()
        }

        override fun supportsSsml(): Boolean {
            return listener.isSpeaking()
        }

        override fun selectVoiceForLocale(locale: String): Boolean {
            return true
        }

    }
}
