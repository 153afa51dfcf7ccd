/*
 * STAND-IN for the embedded TTS vendor engine (com.nuance.android.vocalizer.VocalizerEngine, a
 * licensed binary that no registry serves), with the members the app calls. It has no voices of its
 * own: its voice list is the voice data files the global ExternalAssetManager lists under
 * "vocalizer", and the text it is given is spoken through Android's TextToSpeech. initialize opens
 * TextToSpeech and reports state 2 (ready) once it has started; speak reports the start and end of
 * each text to the listener; volume (0-100) applies to the speech; SSML text is spoken with its
 * tags removed.
 */
package com.nuance.android.vocalizer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.nuance.android.vocalizer.externalassets.ExternalAssetManager;
import com.nuance.android.vocalizer.externalassets.ExternalAssetManagerFactory;

import java.util.Arrays;
import java.util.List;

public class VocalizerEngine {
    public static final int STATE_READY = 2;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private VocalizerEngineListener listener;
    private TextToSpeech tts;
    private String voice;
    private int volume = 100;
    private int textFormat;

    public VocalizerEngine(Context context) {
        this.context = context;
    }

    public void setListener(VocalizerEngineListener listener) {
        this.listener = listener;
    }

    public void initialize() {
        tts = new TextToSpeech(context, status -> {
            if (status == TextToSpeech.SUCCESS && listener != null) {
                listener.onStateChanged(STATE_READY);
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                main.post(() -> {
                    if (listener != null) {
                        listener.onSpeakElementStarted(utteranceId);
                    }
                });
            }

            @Override
            public void onDone(String utteranceId) {
                main.post(() -> {
                    if (listener != null) {
                        listener.onSpeakElementCompleted(utteranceId);
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
                onDone(utteranceId);
            }
        });
    }

    /** The voice data files under "vocalizer" of the global asset source; null without one. */
    public List<String> getVoiceList() {
        ExternalAssetManager assets = ExternalAssetManagerFactory.externalAssetManager;
        String[] names = assets == null ? null : assets.list("vocalizer");
        return names == null ? null : Arrays.asList(names);
    }

    public void loadVoice(String name) {
        voice = name;
    }

    public String getLoadedVoice() {
        return voice;
    }

    public void setSpeechVolume(int percent) {
        volume = percent;
    }

    /** 1 for SSML, 0 for plain text. */
    public void setSpeechTextFormat(int format) {
        textFormat = format;
    }

    public void speak(String text, boolean flush, String id) {
        if (tts == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume / 100f);
        String plain = textFormat == 1 ? text.replaceAll("<[^>]*>", "").trim() : text;
        tts.speak(plain, flush ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, params, id);
    }

    public void stop() {
        if (tts != null) {
            tts.stop();
        }
    }

    public void release() {
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
    }
}
