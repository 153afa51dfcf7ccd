/*
 * Drives a speech engine whose voice data is read directly out of a container packed inside the
 * APK. setupVoice releases any previous engine, installs an AssetManagerAdapter as the engine's
 * global asset source, and then creates and initializes the new engine. That engine loads its
 * first voice once it reports state 2. Every engine call goes through runOnMainThread, so callers
 * on any thread block until the main looper has run it. The speaking processor is set by the
 * engine's start and completion callbacks and read by isSpeaking.
 */
package com.sysator.common.services.announcements

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.os.ConditionVariable
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import com.sysator.app.App
import com.sysator.common.base.Callback
import com.sysator.common.services.epa.EpaContentReader
import com.sysator.common.services.epa.EpaContentReader.EpaContent
import com.sysator.common.services.localepa.EpaRepository
import com.sysator.libmi9.commoncode.soundplayer.SoundManagerJni.SpeechSynthesizerJniCallback.TextType
import com.sysator.f.flow.RxConversions
import com.sysator.util.logging.Logger
import com.sysator.util.logging.LoggerFactory
import com.nuance.android.vocalizer.VocalizerEngine
import com.nuance.android.vocalizer.VocalizerEngineListener
import com.nuance.android.vocalizer.externalassets.ExternalAssetManager
import com.nuance.android.vocalizer.externalassets.ExternalAssetManagerFactory
import io.reactivex.processors.BehaviorProcessor
import java.io.File
import java.util.UUID

class NuanceSpeechSynthesizer(
        private val assetSettings: EpaContentReader,
        private val epaRepository: EpaRepository,
        private val listener: AnnouncementsListener) : AnnouncementsEngine {

    private var engine: VocalizerEngine? = null

    private val logger: Logger = LoggerFactory.create("NuanceEmbedded").build()
    private val speaking = BehaviorProcessor.createDefault(false)
    private val handler = Handler(Looper.getMainLooper())


    private val formatReplacements: Map<String, String> = mapOf(".hdr" to ".jet", ".dat" to ".xmf")

    override val isAvailable: Boolean
        get() = true

    override fun init(context: Context, callback: Callback<Unit>) {
        logger.debug("setup")
        // The callback fires at once; no engine exists until setupVoice runs.
        callback.onCallback(Unit)
        RxConversions.fromFlowable(speaking.distinctUntilChanged())
                .subscribe { logger.debug("isPlaying $it") }
    }

    override fun setVolume(volume: Float) {
        // Scales a 0 to 1 volume to a percentage, so 0.75 becomes 75.
        runOnMainThread { engine?.setSpeechVolume((volume * 100.0f).toInt()) }
    }

    /**
     * Returns false when setupVoice has not yet created an engine.
     */
    override fun speak(text: String, textType: TextType): Boolean = runOnMainThread {
        engine?.let {
            // Vocalizer text format: 1 for SSML, 0 for plain text
            it.setSpeechTextFormat(when (textType) {
                TextType.SSML -> 1
                TextType.TEXT -> 0
            })
            it.speak(text, false, UUID.randomUUID().toString())
            true
        } ?: false
    }

    override fun stop() {
        runOnMainThread { engine?.stop() }
    }

    override fun isSpeaking(): Boolean {
        return speaking.value ?: false
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun setupVoice(settings: VoiceSettingsData): Boolean {
        return runOnMainThread {
            engine?.release()
            // Cleared so that isSpeaking does not stay true from the released engine.
            speaking.onNext(false)
            val epa = settings.file
            val path = epa?.path
            if (epa == null || path == null) {
                false
            } else {
                // The adapter is installed before the new engine is constructed and initialized,
                // and it points at the container named by path.
                ExternalAssetManagerFactory.externalAssetManager = AssetManagerAdapter(path)
                val newEngine = VocalizerEngine(App.get())
                newEngine.setListener(object : VocalizerEngineListener {
                    override fun onStateChanged(state: Int) {
                        logger.debug("onStateChanged $state")
                        // Once the engine reports state 2, the first entry of its voice list is
                        // loaded; an empty or null list loads nothing.
                        if (state == 2) {
                            newEngine.voiceList?.let {
                                it.firstOrNull()?.let { newEngine.loadVoice(it) }
                            }
                        }
                    }

                    override fun onVoiceListChanged() {
                    }

                    override fun onSpeakElementStarted(name: String?) {
                        speaking.onNext(true)
                        listener.onStarted()
                    }

                    override fun onSpeakElementCompleted(name: String?) {
                        speaking.onNext(false)
                        listener.onCompleted()
                    }
                })
                newEngine.initialize()
                engine = newEngine
                true
            }
        }
    }

    override fun getVoiceSettings(voices: List<Voice>): List<VoiceSettingsData> = emptyList()

    private inner class AssetManagerAdapter(private val path: String) : ExternalAssetManager {

        private val file = File(epaRepository.getEntryName(path))

        private val contents: List<EpaContent> by lazy {
            // Listed once on first use, with extensions renamed through formatReplacements.
            assetSettings.listContents(path).map { applyReplacements(it) }
        }

        private fun applyReplacements(a: EpaContent): EpaContent {
            var result = a
            for ((key, value) in formatReplacements) {
                // The suffixes are distinct, so at most one applies: "voice.hdr" becomes
                // "voice.jet" with the same offset and size.
                if (a.name.endsWith(key)) {
                    val s = a.name.let {
                        if (it.endsWith(key)) {
                            it.substring(0, it.length - key.length)
                        } else it
                    } + value
                    result = EpaContent(s, a.offset, a.size)
                }
            }
            return result
        }

        // Byte position of the container within the APK; the entry offsets in contents are
        // relative to it.
        private val offset = epaRepository.getOffset(path)

        override fun open(name: String) = openFd(name).createInputStream()

        override fun list(path: String): Array<String>? {
            // Only the "vocalizer" directory is listed; any other path reports null.
            return when (path) {
                "vocalizer" -> contents.map { it.name }.toTypedArray()
                else -> null
            }
        }

        override fun openFd(name: String): AssetFileDescriptor {
            val s = name.removePrefix("vocalizer/")
            // A name missing from contents makes first throw NoSuchElementException.
            return contents.first { it.name == s }.let {
                val parcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                // Each call opens a new read-only descriptor on the whole APK and windows it: a
                // container offset of 1024 plus an entry offset of 200, with size 50, exposes
                // bytes 1224 to 1273.
                AssetFileDescriptor(parcelFileDescriptor, offset + it.offset, it.size)
            }
        }
    }

    // Runs the block on the main looper, blocking the calling thread until it has finished.
    private fun <E> runOnMainThread(block: () -> E): E {
        // On the main thread the block runs inline, since posting it and then waiting would block
        // the very looper that must run it.
        return if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            block()
        } else {
            var result: E? = null
            var error: Throwable? = null
            val variable = ConditionVariable(false)
            handler.post {
                try {
                    result = block()
                } catch (ex: Throwable) {
                    error = ex
                } finally {
                    variable.open()
                }
            }
            // Waits until the posted block finishes; an error it threw is rethrown on this thread,
            // and otherwise its result is returned.
            variable.block()
            error?.let { throw it }
            @Suppress("UNCHECKED_CAST")
            result as E
        }
    }
}
