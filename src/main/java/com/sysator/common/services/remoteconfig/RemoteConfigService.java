/*
 * Serves remote config entries, each a JSON object stored under a production and a staging key.
 * The constructor parses the cached string from storage and feeds it into configSubject, which the
 * observe methods read, while the get methods re-read storage synchronously. refreshConfigs
 * fetches and activates the remote values, then writes every ConfigKey's two values back to
 * storage as one JSON string.
 */
package com.sysator.common.services.remoteconfig;

import com.google.firebase.remoteconfig.i;
import com.google.firebase.remoteconfig.internal.m;
import com.sysator.common.services.AppServices;
import com.sysator.config.AppSettings;
import com.sysator.f.flow.RxUtils;
import com.sysator.util.JsonUtils;

import io.a.f_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigService implements AppConfigProvider {

    final AppSettings settings;
    final com.sysator.prefs.AppSettings storage;
    /**
     * Fed by the constructor from storage; every observe method derives its values from it.
     */
    final io.a.i.b_2<JSONObject> configSubject;
    private final AppServices services;

    public RemoteConfigService(AppServices services, AppSettings settings, com.sysator.prefs.AppSettings storage) {
        this.services = services;
        this.settings = settings;
        this.storage = storage;
        configSubject = io.a.i.b_2.r();

        // A cached string that isn't valid JSON becomes an empty object, so each key then falls
        // back to its default.
        storage.getRemoteConfig()
                .a().g()
                .e(json -> {
                    try {
                        return new JSONObject(json);
                    } catch (JSONException e) {
                        return new JSONObject();
                    }
                })
                .d(json -> configSubject.onNext(json));
    }

    @Override
    public final void refreshConfigs() {
        // When settings.x().c() is false, neither the fetch nor the storage write happens.
        if (!settings.x().c()) {
            return;
        }
        com.google.firebase.remoteconfig.a_2 remoteConfig = com.google.firebase.remoteconfig.a_2.a();

        // Store the remote config settings with developer mode turned off
        i.a_2 settingsBuilder = new i.a_2();
        settingsBuilder.a = false;
        i configSettings = new i(settingsBuilder, (byte) 0);
        m metadata = remoteConfig.g;
        // RemoteConfigFetcher later reads a preference of the same name,
        // is_developer_mode_enabled, to choose its cache expiration.
        synchronized (metadata.d) {
            metadata.c.edit().putBoolean("is_developer_mode_enabled", configSettings.a)
                    .putLong("fetch_timeout_in_seconds", configSettings.b)
                    .putLong("minimum_fetch_interval_in_seconds", configSettings.c).apply();
        }

        // settings.x().d() becomes the fetcher's minimum fetch time, and ActivateOnFetchFunction
        // runs on the fetch result before the lambda below reads values.
        RxUtils.trueToUnit(services.c())
                .h(ignore -> RxUtils.onErrorEmpty(f_2.a(new RemoteConfigFetcher(remoteConfig,
                        settings.x().d()), io.a.a_2.LATEST)
                        .b(new ActivateOnFetchFunction(remoteConfig)))
                        .b(io.a.k.a_2.b())
                        .a(io.a.k.a_2.b()))
                .o()
                .d(ignore -> {
                    try {
                        // Rebuilds the cache from scratch and replaces the stored string; for
                        // example, six ConfigKeys give twelve entries. On JSONException,
                        // storage.getRemoteConfig().a().c() is called instead.
                        JSONObject configJson = new JSONObject();
                        for (ConfigKey key : ConfigKey.values()) {
                            String productionJson = remoteConfig.a(key.productionKey);
                            String stagingJson = remoteConfig.a(key.stagingKey);
                            configJson.put(key.productionKey, productionJson);
                            configJson.put(key.stagingKey, stagingJson);
                        }
                        storage.getRemoteConfig().a().b(configJson.toString());
                    } catch (JSONException e) {
                        storage.getRemoteConfig().a().c();
                    }
                });
    }

    @Override
    public final f_2<JSONObject> observeDrunkMode() {
        // Like the observe methods below it, emits the parsed ADS_CONFIG entry, or an empty object
        // when it is missing or invalid.
        return fetchConfig(ConfigKey.ADS_CONFIG, new JSONObject());
    }

    @Override
    public final f_2<JSONObject> observeWdwJson() {
        return fetchConfig(ConfigKey.SUPPORT_CONFIG, new JSONObject());
    }

    @Override
    public final f_2<JSONObject> observePoisJson() {
        return fetchConfig(ConfigKey.SDKS_CONFIG, new JSONObject());
    }

    @Override
    public final f_2<WdwConfig> observeWdwConfig() {
        return fetchConfig(ConfigKey.WDW_CONFIG, new JSONObject()).e(json -> parseWdwConfig(json));
    }

    @Override
    public final WdwConfig getWdwConfig() {
        // Reads the storage cache directly rather than configSubject.
        return parseWdwConfig(readConfigSync(ConfigKey.WDW_CONFIG, new JSONObject()));
    }

    /**
     * Missing fields give enabled false and zero session values.
     */
    static WdwConfig parseWdwConfig(JSONObject json) {
        return new WdwConfig(
                json.optBoolean("enabled", false),
                json.optInt("feature_foreground_session", 0),
                json.optInt("feature_background_session", 0),
                JsonUtils.toStringList(json.optJSONArray("available_countries"))
        );
    }

    @Override
    public final PoisStatsConfig getPoisStatsConfig() {
        JSONObject json = readConfigSync(ConfigKey.POIS_STATS_CONFIG, new JSONObject());
        return new PoisStatsConfig(json.optInt("minimum_display_time", 0),
                                   json.optInt("report_frequency", 0));
    }

    @Override
    public final f_2<DrunkModeConfig> observeDrunkModeConfig() {
        return fetchConfig(ConfigKey.DRUNK_MODE_CONFIG, new JSONObject()).e(json -> parseDrunkModeConfig(json));
    }

    @Override
    public final DrunkModeConfig getDrunkModeConfig() {
        return parseDrunkModeConfig(readConfigSync(ConfigKey.DRUNK_MODE_CONFIG, new JSONObject()));
    }

    static DrunkModeConfig parseDrunkModeConfig(JSONObject json) {
        // An empty object gives enabled false with show_consent true.
        return new DrunkModeConfig(
                json.optBoolean("enabled", false),
                json.optBoolean("show_consent", true)
        );
    }

    /**
     * A missing key arrives as the empty string, which ParseOrDefaultFunction turns into
     * defaultValue.
     */
    private f_2<JSONObject> fetchConfig(ConfigKey key, JSONObject defaultValue) {
        return observeConfigString(key, "")
                .e(new ParseOrDefaultFunction(defaultValue));
    }

    private f_2<String> observeConfigString(final ConfigKey key, final String defaultValue) {
        // The production flag is checked inside the lambda, so it is re-read on each emission.
        return configSubject.e(json ->
                json.optString(settings.J().a() ? key.productionKey : key.stagingKey, defaultValue))
                .b(io.a.e.b.a_2.a());
    }

    /**
     * Returns defaultValue when the cache is unreadable, the key is absent or empty, or the value
     * isn't a JSON object; for example, a stored "[]" throws in the JSONObject constructor and
     * yields defaultValue.
     */
    private JSONObject readConfigSync(ConfigKey key, JSONObject defaultValue) {
        JSONObject rawJson = loadCachedConfig();
        String valueStr = rawJson != null ?
                rawJson.optString(settings.J().a() ? key.productionKey : key.stagingKey, null)
                : null;
        if (valueStr == null || valueStr.isEmpty()) {
            return defaultValue;
        }
        JSONObject result;
        try {
            result = new JSONObject(valueStr);
        } catch (JSONException e) {
            result = defaultValue;
        }
        return result;
    }

    private JSONObject loadCachedConfig() {
        // Returns null on bad JSON, which readConfigSync treats like a missing key.
        String config = storage.getRemoteConfig().a().a();
        try {
            return new JSONObject(config);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * refreshConfigs iterates values(), so a new entry is fetched and cached with no other change
     * there.
     */
    enum ConfigKey {
        ADS_CONFIG("ads_config_android_production", "ads_config_android_staging"),
        SDKS_CONFIG("sdks_android_production", "sdks_android_staging"),
        SUPPORT_CONFIG("support_config_android_production", "support_config_android_staging"),
        WDW_CONFIG("wdw_android_production", "wdw_android_staging"),
        POIS_STATS_CONFIG("pois_stats_android_production", "pois_stats_android_staging"),
        DRUNK_MODE_CONFIG("sdk_outlogic_android_production", "sdk_outlogic_android_staging");

        final String productionKey;
        final String stagingKey;

        ConfigKey(String productionKey, String stagingKey) {
            this.productionKey = productionKey;
            this.stagingKey = stagingKey;
        }
    }

}
