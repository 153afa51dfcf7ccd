/*
 * STAND-IN for the native sound player (libmi9 commoncode, SoundManagerJni), which is outside
 * code. It has no recorded voices and no phrase tables: every prompt it is given is spoken as
 * text, in order, through Android's TextToSpeech, opened by openVoice/openSystemVoiceWithLocale
 * and shut down by closeVoice/closeSystemVoice. A custom prompt is spoken as its resource id
 * followed by its variable values; an observer message is spoken when its JSON carries a "text"
 * and the instruction, turn, warning or traffic switch is on. Translations return the text as
 * given (a roadbook entry gives its instruction and street). Volume and locale apply to the
 * speech; an interruption (phone call) drops speech until it ends.
 */
package com.sysator.libmi9.commoncode.soundplayer;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.sysator.app.App;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class SoundManagerJni {

    public interface SpeechSynthesizerJniCallback {
        enum TextType { TEXT, SSML }

        void setVolume(float volume);

        boolean speak(String text);

        boolean speakSsml(String text);

        void stop();

        boolean isPlaying();

        void beginInterruption();

        void endInterruption();

        boolean supportsSsml();

        boolean selectVoiceForLocale(String locale);
    }

    public interface SpeakListenerJniCallback {
        void onWillSpeak(String text);

        void onDidSpeak();
    }

    /** A voice the player offers: its name and its locale tag. */
    public static final class VoiceInfo {
        public final String language;
        public final String locale;

        public VoiceInfo(String language, String locale) {
            this.language = language;
            this.locale = locale;
        }
    }

    private static SpeakListenerJniCallback speakListener;
    private static TextToSpeech tts;
    private static boolean ready;
    private static final List<String> pending = new ArrayList<>();
    private static Locale locale = Locale.getDefault();
    private static float volume = 1f;
    private static boolean interrupted;
    private static int utterances;

    private SoundManagerJni() {
    }

    public static synchronized boolean construct(SpeechSynthesizerJniCallback synthesizer, SpeakListenerJniCallback listener) {
        speakListener = listener;
        return true;
    }

    public static synchronized void setLocale(String tag) {
        locale = Locale.forLanguageTag(tag.replace('_', '-'));
    }

    public static void openInstructionsResource(String language) {
    }

    public static synchronized void setVolume(float value) {
        volume = value;
    }

    public static boolean openVoice(String name) {
        return open(locale);
    }

    public static void closeVoice() {
        close();
    }

    public static synchronized boolean voiceOpenHasSupportForFeet() {
        return tts != null && "US".equals(locale.getCountry());
    }

    public static synchronized boolean openSystemVoiceWithLocale(String tag) {
        locale = Locale.forLanguageTag(tag);
        return open(locale);
    }

    public static void closeSystemVoice() {
        close();
    }

    public static synchronized List<VoiceInfo> getAvailableVoices() {
        List<VoiceInfo> voices = new ArrayList<>();
        Set<Locale> languages = tts == null ? null : tts.getAvailableLanguages();
        if (languages != null) {
            for (Locale l : languages) {
                voices.add(new VoiceInfo(l.getDisplayName(), l.toString()));
            }
        }
        return voices;
    }

    public static void enqueueCustomPrompt(String resourceId, int priority, String[][] variables) {
        StringBuilder text = new StringBuilder(resourceId == null ? "" : resourceId);
        if (variables != null) {
            for (String[] variable : variables) {
                text.append(' ').append(variable[1]);
            }
        }
        speak(text.toString());
    }

    public static void changePromptConfig(Object[][] metric, Object[][] imperial) {
    }

    public static void navigationObserver(boolean offline, boolean flag, boolean instructions, boolean turns,
            boolean warnings, boolean tolls, boolean traffic, String message, int mode1, int mode2, int mode3, int mode4) {
        String text = payload(message).optString("text", "");
        if (!text.isEmpty() && (instructions || turns || warnings || traffic)) {
            speak(text);
        }
    }

    public static String translateSimplifiedNotification(String notification) {
        return notification;
    }

    public static String translateRoadBookEntry(String entry) {
        JSONObject json = payload(entry);
        String street = json.optString("destination_street_name", "");
        return (json.optString("route_instruction", "") + " " + street).trim();
    }

    public static synchronized void beginInterruption() {
        interrupted = true;
        if (tts != null) {
            tts.stop();
        }
    }

    public static synchronized void endInterruption() {
        interrupted = false;
    }

    /** The JSON after the "n,D," header of an engine message; empty when there is none. */
    private static JSONObject payload(String message) {
        int start = message == null ? -1 : message.indexOf('{');
        try {
            return start < 0 ? new JSONObject() : new JSONObject(message.substring(start));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static synchronized boolean open(Locale voiceLocale) {
        if (tts == null) {
            ready = false;
            tts = new TextToSpeech(App.getContext(), status -> onInit(status));
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String id) {
                }

                @Override
                public void onDone(String id) {
                    SpeakListenerJniCallback listener = speakListener;
                    if (listener != null) {
                        listener.onDidSpeak();
                    }
                }

                @Override
                public void onError(String id) {
                    onDone(id);
                }
            });
        } else if (ready) {
            tts.setLanguage(voiceLocale);
        }
        return true;
    }

    private static synchronized void onInit(int status) {
        if (status != TextToSpeech.SUCCESS || tts == null) {
            return;
        }
        ready = true;
        tts.setLanguage(locale);
        for (String text : pending) {
            say(text);
        }
        pending.clear();
    }

    private static synchronized void close() {
        if (tts != null) {
            tts.shutdown();
        }
        tts = null;
        ready = false;
        pending.clear();
    }

    private static synchronized void speak(String text) {
        if (tts == null || interrupted || text.isEmpty()) {
            return;
        }
        if (speakListener != null) {
            speakListener.onWillSpeak(text);
        }
        if (ready) {
            say(text);
        } else {
            pending.add(text);
        }
    }

    private static void say(String text) {
        Bundle params = new Bundle();
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume);
        tts.speak(text, TextToSpeech.QUEUE_ADD, params, "prompt" + (++utterances));
    }
}
