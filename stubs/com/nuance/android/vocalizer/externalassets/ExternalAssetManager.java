/*
 * STAND-IN for the embedded TTS vendor SDK's asset source (com.nuance.android.vocalizer, not
 * served): where the engine lists and opens its voice data.
 */
package com.nuance.android.vocalizer.externalassets;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public interface ExternalAssetManager {

    InputStream open(String name) throws IOException;

    String[] list(String path);

    AssetFileDescriptor openFd(String name) throws IOException;
}
