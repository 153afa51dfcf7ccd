/*
 * Stand-in for Google Ad Manager's PublisherAdRequest (SDK 19 API): a plain request object built
 * by its Builder.
 */
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
    PublisherAdRequest() {
    }

    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
