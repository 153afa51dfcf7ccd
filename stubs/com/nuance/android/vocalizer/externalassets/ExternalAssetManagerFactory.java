/*
 * STAND-IN for the embedded TTS vendor SDK's global asset source (com.nuance.android.vocalizer,
 * not served): the ExternalAssetManager every engine created afterwards reads its voices from.
 */
package com.nuance.android.vocalizer.externalassets;

public final class ExternalAssetManagerFactory {
    public static ExternalAssetManager externalAssetManager;

    private ExternalAssetManagerFactory() {
    }
}
