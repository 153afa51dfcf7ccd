/*
 * Builds a VoiceOutputService from real shared preferences and Android services, and checks that
 * prompts reach TextToSpeech in order. A prompt's parameter is spoken after its name, a mute
 * warning level stops later prompts, the volume preference becomes the spoken volume parameter,
 * and the locale change is applied. Calling start() shuts the engine down. The warning level is
 * read through a lambda, so changing the field in the middle of the test changes later behaviour.
 */
package com.sysator.common.services.announcements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import com.sysator.common.services.announcements.AnnouncementsService.Prompt;
import com.sysator.common.services.announcements.AnnouncementsService.VoiceWarningLevel;
import com.sysator.common.services.formatting.LocaleManager;
import com.sysator.config.MocaSettings;
import com.sysator.common.services.formatting.MetricUnitsChecker;
import com.sysator.prefs.BooleanPreference;
import com.sysator.prefs.IntPreference;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class VoiceOutputServiceTest {
    /**
     * Read through the supplier passed to the service, so setting it to MUTE silences only prompts
     * announced after that point.
     */
    private VoiceWarningLevel level = VoiceWarningLevel.ALL;

    private VoiceOutputService service() {
        Application app = RuntimeEnvironment.getApplication();
        // The preferences live in a private "voice" file; Observable.never() means no change
        // events arrive. The volume defaults to 70, and one "on" preference, default true, fills
        // every boolean slot.
        SharedPreferences prefs = app.getSharedPreferences("voice", Context.MODE_PRIVATE);
        IntPreference volume = new IntPreference(Observable.never(), prefs, "volume", 70);
        BooleanPreference on = new BooleanPreference(Observable.never(), prefs, "on", true);
        return new VoiceOutputService((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE),
                new MetricUnitsChecker(new MocaSettings()), new LocaleManager(app), () -> level, volume,
                Flowable.just(false), on, on, on, on, on, false, app, Collections.emptyMap());
    }

    @Test
    public void promptsAreSpokenInOrderThroughTextToSpeech() {
        VoiceOutputService voice = service();
        // The listener refuses every onSpeak call, yet speakWithListener is still expected to
        // return true.
        assertTrue(voice.speakWithListener("en", new NoListener()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(voice.setLocale(Locale.FRANCE));
        // The TextToSpeech shadow is fetched only after the looper idles and the locale is set.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // "Turn" with dist 200 is spoken as "Turn 200", while WrongWayDriver has no parameters and
        // is spoken as its bare name.
        voice.announce(new Prompt("Turn", Collections.singletonMap("dist", "200")));
        voice.announce(new Prompt("WrongWayDriver", Collections.emptyMap()));
        level = VoiceWarningLevel.MUTE;
        // Announced after the level drops to MUTE, so it must not appear in the spoken list.
        voice.announce(new Prompt("Muted", null));
        voice.translate("sync");
        assertEquals(Arrays.asList("Turn 200", "WrongWayDriver"), tts.getSpokenTextList());
        // The volume preference of 70 turns into a volume parameter of 0.7.
        assertEquals(0.7f, ShadowTextToSpeech.getLastParams().getFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME), 0.001f);
        assertEquals(Locale.FRANCE, tts.getCurrentLanguage());
        // After start(), the next translate call finds the engine shut down.
        voice.start();
        voice.translate("sync");
        assertTrue(tts.isShutdown());
    }

    /**
     * A listener that declines speech and reports that it is neither cancelled nor speaking.
     */
    private static final class NoListener implements AnnouncementsService.SpeechListener {
        @Override public void setSpeechRate(float rate) { }
        @Override public boolean isCancelled() { return false; }
        @Override public boolean onSpeak(String text, com.sysator.libmi9.commoncode.soundplayer.SoundManagerJni.SpeechSynthesizerJniCallback.TextType type) { return false; }
        @Override public void onStart() { }
        @Override public void onDone() { }
        @Override public void onError() { }
        @Override public boolean isSpeaking() { return false; }
    }
}
