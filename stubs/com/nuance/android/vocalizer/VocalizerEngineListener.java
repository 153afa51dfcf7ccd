/*
 * STAND-IN for the embedded TTS vendor SDK's engine listener (com.nuance.android.vocalizer, a
 * licensed binary that no registry serves): the calls VocalizerEngine makes to its listener.
 */
package com.nuance.android.vocalizer;

public interface VocalizerEngineListener {

    void onStateChanged(int state);

    void onVoiceListChanged();

    void onSpeakElementStarted(String name);

    void onSpeakElementCompleted(String name);
}
