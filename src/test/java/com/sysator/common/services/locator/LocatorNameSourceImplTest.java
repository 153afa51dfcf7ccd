/*
 * Runs LocatorNameSourceImpl against a map and a licence service built as dynamic proxies, plus a
 * real StringPreference on shared preferences. After start, the test reads the current entry list
 * and selects an entry. It then publishes the preference key to signal the change and checks the
 * stored value, the emitted entry and the icon passed to the map.
 */
package com.sysator.common.services.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.sysator.common.services.licensing.LicenseService;
import com.sysator.common.services.licensing.RxLicenseAdapter;
import com.sysator.common.services.map.view.MapView;
import com.sysator.libmi9.liblicensing.objects.File;
import com.sysator.libmi9.liblicensing.objects.ProductOffer;
import com.sysator.prefs.StringPreference;

import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: the vehicle icons are the default one and the installed locator offers; the chosen one persists and reaches the map. */
@RunWith(RobolectricTestRunner.class)
public class LocatorNameSourceImplTest {

    @Test
    public void installedLocatorsAreOfferedAndTheChoicePersists() {
        Application app = RuntimeEnvironment.getApplication();
        List<Object> icons = new ArrayList<>();
        // The proxy records only the argument of setNavigationStyle; every MapView method returns
        // null.
        MapView map = (MapView) Proxy.newProxyInstance(MapView.class.getClassLoader(), new Class<?>[]{MapView.class}, (proxy, method, args) -> {
            if (method.getName().equals("setNavigationStyle")) icons.add(args[0]);
            return null;
        });
        ProductOffer car = offer("Car", "locators/car.png", ProductOffer.InstallState.INSTALLED);
        ProductOffer truck = offer("Truck", "locators/truck.png", ProductOffer.InstallState.NOT_INSTALLED);
        // The licence proxy answers getProductOffers with car and then truck, and any other method
        // with an empty Flowable.
        LicenseService licences = (LicenseService) Proxy.newProxyInstance(LicenseService.class.getClassLoader(),
                new Class<?>[]{LicenseService.class}, (proxy, method, args) -> method.getName().equals("getProductOffers")
                        ? Flowable.just(car, truck) : Flowable.empty());
        // This subject carries the key-change events for the preference; the test emits the key by
        // hand, since no real preference listener feeds it.
        PublishSubject<String> keys = PublishSubject.create();
        StringPreference chosen = new StringPreference(keys, app.getSharedPreferences("locator", Context.MODE_PRIVATE), "locator", "default.png");
        LocatorNameSourceImpl source = new LocatorNameSourceImpl(app, map, new RxLicenseAdapter(licences), "default.png", chosen);
        source.start();

        // Expected list: the default icon first, then only the installed offers, so truck
        // (NOT_INSTALLED) is left out; both flags are true for the default entry and false for
        // car.
        List<LocatorEntry> entries = source.observeCurrent().toBlocking().first();
        assertEquals(Arrays.asList(new LocatorEntry("Default", "default.png", true, true),
                new LocatorEntry("Car", "locators/car.png", false, false)), entries);

        source.select(entries.get(1));
        // Emitting the preference's key after select lets the preference's observers see the newly
        // stored value.
        keys.onNext("locator");
        assertEquals("locators/car.png", source.observeEntries().toBlocking().first().getSku());
        assertEquals("locators/car.png", chosen.get());
        assertTrue(icons.contains("locators/car.png"));
    }

    /**
     * Each offer carries a single LOCATOR file whose path appears as the entry's sku in the
     * assertions.
     */
    private static ProductOffer offer(String name, String path, ProductOffer.InstallState state) {
        return new ProductOffer(1, name, ProductOffer.OfferType.LOCATOR, ProductOffer.GroupType.NONE, ProductOffer.Category.LOCATOR,
                Collections.emptyList(), null, false, 0, Collections.singletonList(new File(name, name, path, File.FileType.LOCATOR)),
                state, ProductOffer.State.INSTALLED, true, Collections.emptyList());
    }
}
