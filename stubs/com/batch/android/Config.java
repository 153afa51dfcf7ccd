/*
 * STAND-IN for the push SDK's Config (com.batch.android, not served here): the API key the SDK
 * is started with.
 */
package com.batch.android;

public final class Config {
    private final String apiKey;

    public Config(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }
}
