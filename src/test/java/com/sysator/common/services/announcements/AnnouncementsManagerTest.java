/*
 * Checks that AnnouncementsManager chooses between a test system engine and
 * NuanceSpeechSynthesizer according to voice settings, and that the embedded engine speaks through
 * Android TextToSpeech. init runs the ready callback; speak with a VoiceSettingsData selects and
 * sets up an engine; the listener from getListener() carries the engine's speech calls. The
 * Robolectric TextToSpeech shadow records what the embedded engine says, and the system list
 * records what the test engine receives, so the two can be told apart.
 */
package com.sysator.common.services.announcements;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.nuance.android.vocalizer.externalassets.ExternalAssetManagerFactory;
import com.sysator.common.base.Callback;
import com.sysator.common.services.epa.EpaContentReader;
import com.sysator.common.services.localepa.EpaRepository;
import com.sysator.libmi9.commoncode.soundplayer.SoundManagerJni.SpeechSynthesizerJniCallback.TextType;
import com.sysator.libmi9.liblicensing.objects.File;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementsManagerTest {
    /**
     * SystemEngine writes into this list, so the test can see which calls reached the system
     * engine.
     */
    private final List<String> system = new ArrayList<>();

    @Test
    public void theVoiceChoosesTheEngineAndTheEmbeddedOneSpeaksThroughTextToSpeech() {
        Context app = RuntimeEnvironment.getApplication();
        // The EpaRepository proxy returns 0L for getOffset and "base.apk" for every other method.
        EpaRepository epas = (EpaRepository) Proxy.newProxyInstance(EpaRepository.class.getClassLoader(),
                new Class<?>[]{EpaRepository.class}, (p, m, a) -> m.getName().equals("getOffset") ? (Object) 0L : "base.apk");
        // The reader lists the same two entries for any path and returns an empty string for any
        // entry it is asked to read.
        EpaContentReader reader = new EpaContentReader() {
            @Override public List<EpaContent> listContents(String path) {
                return Arrays.asList(new EpaContent("en.hdr", 0, 10), new EpaContent("en.dat", 10, 20));
            }
            @Override public String readContent(File file, String entryName) { return ""; }
        };
        // Every call on this AnnouncementsService proxy yields Boolean true.
        AnnouncementsService service = (AnnouncementsService) Proxy.newProxyInstance(AnnouncementsService.class.getClassLoader(),
                new Class<?>[]{AnnouncementsService.class}, (p, m, a) -> true);
        AnnouncementsManager manager = new AnnouncementsManager(new SystemEngine(),
                new NuanceSpeechSynthesizer(reader, epas, new AnnouncementsListener() {
                    @Override public void onStarted() { }
                    @Override public void onCompleted() { }
                }), service);
        int[] ready = {0};
        // The ready callback is counted, and exactly one call is expected by the time init
        // returns.
        manager.init(app, data -> ready[0]++);
        assertEquals(1, ready[0]);

        File data = new File("1", "en", "apk://base.apk:0:30", File.FileType.VOICE);
        // A voice with id "x" and different flags is refused, while the next one, with id "en", is
        // accepted.
        assertFalse(manager.speak(new VoiceSettingsData("x", "x", data, false, false, false, Locale.UK)));
        assertTrue(manager.speak(new VoiceSettingsData("en", "English", data, true, false, true, Locale.UK)));
        // After the embedded voice is set up, the external asset manager lists en.jet and en.xmf
        // under "vocalizer".
        assertArrayEquals(new String[]{"en.jet", "en.xmf"}, ExternalAssetManagerFactory.externalAssetManager.list("vocalizer"));
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The TextToSpeech instance only finishes starting when the test fires onInit with
        // SUCCESS.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        AnnouncementsService.SpeechListener engineCalls = manager.getListener();
        engineCalls.setSpeechRate(0.5f);
        assertTrue(engineCalls.onSpeak("Turn left", TextType.TEXT));
        // SSML input is expected to be spoken without its speak tags.
        assertTrue(engineCalls.onSpeak("<speak>Keep right</speak>", TextType.SSML));
        assertEquals(Arrays.asList("Turn left", "Keep right"), tts.getSpokenTextList());
        // The last spoken parameters carry a volume of 0.5, checked as 50 ± 1 after scaling by
        // 100.
        assertEquals(50f, ShadowTextToSpeech.getLastParams().getFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME) * 100, 1f);
        engineCalls.onStart();
        // onStart is expected to stop the TextToSpeech output.
        assertTrue(tts.isStopped());

        // A voice with no file data goes to the system engine: setupVoice and speak land in the
        // system list, and the spoken TextToSpeech list stays at two.
        assertTrue(manager.speak(new VoiceSettingsData("sys", "System", null, true, true, false, Locale.UK)));
        engineCalls.onSpeak("Arrived", TextType.TEXT);
        assertEquals(Arrays.asList("setup sys", "speak Arrived"), system);
        assertEquals(2, tts.getSpokenTextList().size());
    }

    /**
     * init calls back at once on the calling thread, which is why the ready count is already 1
     * after init; speak and setupVoice return the result of ArrayList.add, which is always true.
     */
    private final class SystemEngine implements AnnouncementsEngine {
        @Override public boolean isAvailable() { return true; }
        @Override public void init(Context context, Callback<Unit> callback) { callback.onCallback(Unit.INSTANCE); }
        @Override public void setVolume(float volume) { }
        @Override public boolean speak(String text, TextType textType) { return system.add("speak " + text); }
        @Override public void stop() { }
        @Override public boolean isSpeaking() { return false; }
        @Override public void onPause() { }
        @Override public void onResume() { }
        @Override public boolean setupVoice(VoiceSettingsData settings) { return system.add("setup " + settings.getVoiceId()); }
        @Override public List<VoiceSettingsData> getVoiceSettings(List<Voice> voices) { return Collections.emptyList(); }
    }
}
