/*
 * Drives an NBanner inflated from the ad_row layout inside MainActivity through the real
 * AdvertisementServiceImpl and AdvertisementServiceFactoryImpl, and expects its state stream to
 * end at SHOWING. The service is built from stubbed settings with ads and AdMob on, a license that
 * is not expired, five sessions and one remote map unit. It is stored in the application component
 * before the activity is built. The banner is then given its unit type and container, and it is
 * subscribed to before it is attached, so the looper runs the load.
 */
package com.sysator.common.services.advertisement;

import static com.sysator.common.services.advertisement.AdvertisementServiceImplTest.stub;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.common.services.AppServices;
import com.sysator.common.services.formatting.Clock;
import com.sysator.common.services.licensing.LicenseService;
import com.sysator.common.services.remoteconfig.AppConfigProvider;
import com.sysator.common.services.tagging.TaggingTarget;
import com.sysator.config.AppSettings;
import com.sysator.prefs.PersistentSettings;
import com.sysator.ui.main_activity.MainActivity;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.subscribers.TestSubscriber;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1 (part): an ad row's banner gets its ad from the Mobile Ads stand-in once ads are on and allowed. */
@RunWith(RobolectricTestRunner.class)
public class NBannerTest {
    @Test
    public void adRowBannerShowsTheStandInAd() throws Exception {
        // Puts a fixed ANDROID_ID into the secure settings before the service and activity are
        // created.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device");
        // Ads and AdMob are enabled; the vendor and Google stubs answer isEnabled with false.
        AppSettings config = stub(AppSettings.class,
                "getAds", stub(AppSettings.Ads.class, "isEnabled", true),
                "getVendorAd", stub(AppSettings.VendorAd.class),
                "getGoogleAd", stub(AppSettings.GoogleAd.class),
                "getAdmob", stub(AppSettings.Admob.class, "isEnabled", true));
        PersistentSettings prefs = new PersistentSettings();
        // The session count is set up front, and this remote map unit has no min_sessions entry.
        prefs.getAds().getSessionCount().set(5);
        JSONObject remote = new JSONObject("{\"banner_ad_units\": {\"map\": {\"admob_ids\": [\"unit\"]}}}");
        AdvertisementServiceImpl ads = new AdvertisementServiceImpl(config, stub(AppServices.class, "isConnected", true),
                prefs.getAds(), stub(LicenseService.class, "isTrialExpired", false, "checkTrialExpired", Single.just(false)),
                new AdvertisementServiceFactoryImpl(), stub(AppConfigProvider.class, "observeDrunkMode", Flowable.just(remote)),
                stub(TaggingTarget.class), stub(Clock.class));
        // stop() is called before use, as in AdvertisementServiceImplTest, where it is the step
        // that reads the ad units from the remote configuration.
        ads.stop();
        Application.getComponent().advertisement = ads;

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View row = LayoutInflater.from(activity).inflate(R.layout.ad_row, null);
        NBanner banner = row.findViewById(R.id.nbanner);
        banner.setAdUnitBanner(AdvertisementService.AdUnitType.MAP);
        // The container supplier returns a Flowable that emits true once.
        banner.setContainer(() -> Flowable.just(true));
        // Subscribing before the row is attached records every state the banner passes through.
        TestSubscriber<NBanner.BannerState> state = banner.observeBannerState().test();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(row);
        // Ten idle passes let chains of posted work, from attaching to loading, finish.
        for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idle();

        // Only the last state is checked, so earlier intermediate states do not affect the result.
        assertEquals(NBanner.BannerState.SHOWING, state.values().get(state.values().size() - 1));
    }
}
