/*
 * Serves remote config entries, each a JSON object stored under a production and a staging key.
 * The constructor parses the cached string from storage and feeds it into configSubject, which the
 * observe methods read, while the get methods re-read storage synchronously. refreshConfigs
 * fetches and activates the remote values, then writes every ConfigKey's two values back to
 * storage as one JSON string.
 */
package com.sysator.common.services.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.sysator.common.services.AppServices;
import com.sysator.config.AppSettings;
import com.sysator.f.flow.RxUtils;
import com.sysator.util.JsonUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigService implements AppConfigProvider {

    final AppSettings settings;
    final com.sysator.prefs.AppSettings storage;
    /**
     * Fed by the constructor from storage; every observe method derives its values from it.
     */
    final BehaviorProcessor<JSONObject> configSubject;
    private final AppServices services;

    public RemoteConfigService(AppServices services, AppSettings settings, com.sysator.prefs.AppSettings storage) {
        this.services = services;
        this.settings = settings;
        this.storage = storage;
        configSubject = BehaviorProcessor.create();

        // A cached string that isn't valid JSON becomes an empty object, so each key then falls
        // back to its default.
        storage.getRemoteConfig()
                .getConfig().observe()
                .map(json -> {
                    try {
                        return new JSONObject(json);
                    } catch (JSONException e) {
                        return new JSONObject();
                    }
                })
                .subscribe(json -> configSubject.onNext(json));
    }

    @Override
    public final void refreshConfigs() {
        // When remote config is disabled in the build configuration, neither the fetch nor the storage write happens.
        if (!settings.getFirebase().isRemoteConfigEnabled()) {
            return;
        }
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        // Store the remote config settings with developer mode turned off
        // RemoteConfigFetcher later reads the developer-mode flag to choose its cache expiration.
        remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false).build());

        // The configured expiration time becomes the fetcher's minimum fetch time, and ActivateOnFetchFunction
        // runs on the fetch result before the lambda below reads values.
        RxUtils.trueToUnit(services.getConnectedStream().toFlowable(BackpressureStrategy.LATEST))
                .switchMap(ignore -> RxUtils.onErrorEmpty(Flowable.create(new RemoteConfigFetcher<Object>(remoteConfig,
                        settings.getFirebase().getRemoteConfigExpirationTime()), BackpressureStrategy.LATEST)
                        .doOnNext(new ActivateOnFetchFunction<>(remoteConfig)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io()))
                .subscribe(ignore -> {
                    try {
                        // Rebuilds the cache from scratch and replaces the stored string; for
                        // example, six ConfigKeys give twelve entries. On JSONException,
                        // the stored string is removed instead.
                        JSONObject configJson = new JSONObject();
                        for (ConfigKey key : ConfigKey.values()) {
                            String productionJson = remoteConfig.getString(key.productionKey);
                            String stagingJson = remoteConfig.getString(key.stagingKey);
                            configJson.put(key.productionKey, productionJson);
                            configJson.put(key.stagingKey, stagingJson);
                        }
                        storage.getRemoteConfig().getConfig().set(configJson.toString());
                    } catch (JSONException e) {
                        storage.getRemoteConfig().getConfig().remove();
                    }
                });
    }

    @Override
    public final Flowable<JSONObject> observeDrunkMode() {
        // Like the observe methods below it, emits the parsed ADS_CONFIG entry, or an empty object
        // when it is missing or invalid.
        return fetchConfig(ConfigKey.ADS_CONFIG, new JSONObject());
    }

    @Override
    public final Flowable<JSONObject> observeWdwJson() {
        return fetchConfig(ConfigKey.SUPPORT_CONFIG, new JSONObject());
    }

    @Override
    public final Flowable<JSONObject> observePoisJson() {
        return fetchConfig(ConfigKey.SDKS_CONFIG, new JSONObject());
    }

    @Override
    public final Flowable<WdwConfig> observeWdwConfig() {
        return fetchConfig(ConfigKey.WDW_CONFIG, new JSONObject()).map(json -> parseWdwConfig(json));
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
    public final Flowable<DrunkModeConfig> observeDrunkModeConfig() {
        return fetchConfig(ConfigKey.DRUNK_MODE_CONFIG, new JSONObject()).map(json -> parseDrunkModeConfig(json));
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
    private Flowable<JSONObject> fetchConfig(ConfigKey key, JSONObject defaultValue) {
        return observeConfigString(key, "")
                .map((io.reactivex.functions.Function) new ParseOrDefaultFunction(defaultValue));
    }

    private Flowable<String> observeConfigString(final ConfigKey key, final String defaultValue) {
        // The production flag is checked inside the lambda, so it is re-read on each emission.
        return configSubject.map(json ->
                json.optString(settings.getRemoteConfig().isProduction() ? key.productionKey : key.stagingKey, defaultValue))
                .distinctUntilChanged();
    }

    /**
     * Returns defaultValue when the cache is unreadable, the key is absent or empty, or the value
     * isn't a JSON object; for example, a stored "[]" throws in the JSONObject constructor and
     * yields defaultValue.
     */
    private JSONObject readConfigSync(ConfigKey key, JSONObject defaultValue) {
        JSONObject rawJson = loadCachedConfig();
        String valueStr = rawJson != null ?
                rawJson.optString(settings.getRemoteConfig().isProduction() ? key.productionKey : key.stagingKey, null)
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
        String config = storage.getRemoteConfig().getConfig().get();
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
