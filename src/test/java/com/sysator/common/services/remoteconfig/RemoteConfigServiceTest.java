/*
 * Drives RemoteConfigService from an offline start to a later fetch: configs first come from the
 * JSON cached in PersistentSettings, and once the connectivity Observable emits true a Firebase
 * Remote Config fetch rewrites that cache and the typed configs read from it. AppServices and
 * AppSettings are reflection proxies giving fixed answers.
 */
package com.sysator.common.services.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sysator.common.services.AppServices;
import com.sysator.config.AppSettings;
import com.sysator.prefs.PersistentSettings;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.reflect.Proxy;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigServiceTest {

    @Test
    public void cachedValuesServeOfflineAndAFetchRewritesTheCache() throws Exception {
        // Offline at first, so the first refresh has only the cache to read.
        BehaviorSubject<Boolean> connected = BehaviorSubject.createDefault(false);
        PersistentSettings storage = new PersistentSettings();
        // The cache is one JSON object whose values are JSON strings, keyed by config name.
        storage.getRemoteConfig().getConfig().set(new JSONObject()
                .put("wdw_android_production", "{\"enabled\":true,\"feature_foreground_session\":3}").toString());
        RemoteConfigService service = new RemoteConfigService(network(connected), settings(), storage);

        service.refreshConfigs();
        AppConfigProvider.WdwConfig wdw = service.getWdwConfig();
        assertTrue(wdw.isEnabled());
        assertEquals(3, wdw.getForegroundSession());
        service.observeWdwConfig().test().assertValue(wdw);

        // Local defaults set here are among the values the fetch activates, giving the stats
        // config checked below.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>singletonMap(
                "pois_stats_android_production", "{\"minimum_display_time\":5,\"report_frequency\":60}"));
        connected.onNext(true);
        // Polls up to 200 times, 10 ms apart, until the cached wdw entry written above is gone.
        for (int i = 0; i < 200 && storage.getRemoteConfig().getConfig().get().contains("wdw_android_production\":\"{"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(12, new JSONObject(storage.getRemoteConfig().getConfig().get()).length());
        assertEquals(new AppConfigProvider.PoisStatsConfig(5, 60), service.getPoisStatsConfig());
        // The cached enabled flag no longer applies once the fetch has rewritten the cache.
        assertFalse(service.getWdwConfig().isEnabled());
    }

    private static AppServices network(Observable<Boolean> connected) {
        // Every AppServices method answers with the connectivity observable.
        return (AppServices) Proxy.newProxyInstance(AppServices.class.getClassLoader(),
                new Class<?>[]{AppServices.class}, (p, m, a) -> connected);
    }

    private static AppSettings settings() {
        AppSettings.Firebase firebase = (AppSettings.Firebase) Proxy.newProxyInstance(
                AppSettings.class.getClassLoader(), new Class<?>[]{AppSettings.Firebase.class},
                (p, m, a) -> m.getName().equals("isRemoteConfigEnabled") ? (Object) true : (Object) 0);
        AppSettings.RemoteConfig remote = () -> true;
        // getFirebase returns the proxy above; every other AppSettings call returns the
        // RemoteConfig lambda, whose one method answers true.
        return (AppSettings) Proxy.newProxyInstance(AppSettings.class.getClassLoader(),
                new Class<?>[]{AppSettings.class},
                (p, m, a) -> m.getName().equals("getFirebase") ? firebase : remote);
    }
}
