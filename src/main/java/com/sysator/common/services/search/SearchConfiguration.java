/*
 * The locale each search source is asked in: the device's locale when the source's list in the
 * connector configuration holds it, else the device's language when listed, else the source's
 * first listed locale; the device's locale when the source lists none.
 */
package com.sysator.common.services.search;

import com.sysator.common.places.base.ConnectorSearchConfig;
import com.sysator.common.services.location.LocationProvider;

import java.util.List;
import java.util.Locale;

import rx.Single;

public final class SearchConfiguration {
    private final ConnectorSearchConfig config;

    public SearchConfiguration(ConnectorSearchConfig config) {
        this.config = config;
    }

    public Single<String> getLocale(LocationProvider source) {
        return Single.fromCallable(() -> {
            Locale device = Locale.getDefault();
            String tag = device.toLanguageTag();
            List<String> listed = config.getSourceLocales() != null ? config.getSourceLocales().get(source) : null;
            if (listed == null || listed.isEmpty() || listed.contains(tag)) {
                return tag;
            }
            return listed.contains(device.getLanguage()) ? device.getLanguage() : listed.get(0);
        });
    }
}
