package com.sysator.cor3sdk.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysator.cor3sdk.format.Coordinate;
import com.sysator.cor3sdk.mux.Cor3MuxTransport;
import com.sysator.cor3sdk.mux.EngineHarness;
import com.sysator.cor3sdk.objects.category.Environment;
import com.sysator.cor3sdk.objects.category.model.CategoryInfo;
import com.sysator.cor3sdk.objects.index.IndexCategory;
import com.sysator.cor3sdk.objects.index.IndexManager;
import com.sysator.cor3sdk.objects.index.IndexedItem;
import com.sysator.cor3sdk.objects.licensing.Licensing;
import com.sysator.cor3sdk.objects.licensing.LicensingService.Product;
import com.sysator.cor3sdk.objects.traffic.TrafficConnectionStateWithSkus;
import com.sysator.cor3sdk.objects.traffic.TrafficObject;
import com.sysator.cor3sdk.objects.traffic.TrafficObserver.TrafficManagerState;
import com.sysator.util.Pair2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.subscribers.TestSubscriber;

/** Job 6: traffic, licensing of map products, the index manager and environment categories. */
@RunWith(RobolectricTestRunner.class)
public class SmallServicesTest {
    @Test
    public void trafficLicensingIndexAndEnvironmentAnswer() throws Exception {
        Cor3MuxTransport channel = EngineHarness.start();

        TrafficObject traffic = new TrafficObject(channel);
        // The observer first sends the current state; awaiting counts 1, 2 and 3 makes sure the
        // enable and disable states arrive in step with each call.
        TestSubscriber<TrafficConnectionStateWithSkus> states = traffic.createObserver("connection").observeState().test();
        states.awaitCount(1);
        assertTrue(traffic.enable());
        states.awaitCount(2);
        assertTrue(traffic.disable());
        states.awaitCount(3);
        // Index 1 is the state after enable and index 2 the state after disable.
        assertEquals(TrafficManagerState.ENABLE_AND_CONNECTIONS_ARE_NOT_NEEDED, states.values().get(1).getConnectionState());
        assertEquals(TrafficManagerState.DISABLED, states.values().get(2).getConnectionState());
        // Cancelling ends the traffic stream before the other services use the channel.
        states.cancel();

        Licensing licensing = new Licensing(channel);
        // The second product has an empty URL, and only "europe" is expected to be added.
        List<Product> products = Arrays.asList(new Product("europe", "file:///maps/europe"), new Product("broken", ""));
        assertEquals(Collections.singletonList("europe"), licensing.addProducts(products).toList().blockingGet());
        // Adding the same list again returns nothing, so products already added are skipped.
        assertEquals(Collections.emptyList(), licensing.addProducts(products).toList().blockingGet());
        // Only products that were added are reported as removed; "asia" was never added.
        assertEquals(Collections.singletonList("europe"), licensing.removeProducts(Arrays.asList("europe", "asia")));

        Environment environment = new Environment(channel);
        // Attributes are passed as a list of lists of names.
        assertTrue(environment.hasAttributes(Arrays.asList(Arrays.asList("Roboto", "Noto"), Collections.singletonList("Sans"))));
        CategoryInfo versions = environment.observeCategories().blockingGet();
        assertEquals("stand-in", versions.identifier);
        assertEquals(new Pair2<>("fonts", "styles"), versions.attributes);
        assertTrue(environment.removeCategory("es_ES").blockingAwait(5, TimeUnit.SECONDS));

        IndexManager index = new IndexManager(channel);
        assertEquals("/data/user.idx", index.createIndex("/data/user.idx").blockingGet());
        assertEquals("/data/user.idx", index.loadIndex("/data/user.idx").blockingGet());
        // Loading an index that does not exist fails with a NullPointerException rather than an
        // empty result.
        index.loadIndex("/data/none.idx").test().awaitDone(5, TimeUnit.SECONDS).assertError(NullPointerException.class);
        IndexCategory favourites = index.createCategory("favourites").blockingGet();
        Coordinate home = new Coordinate(-3.7f, 40.4f);
        // addItem returns the stored item, whose id is the one given.
        assertEquals("home", index.addItem("home", favourites, home, new JSONObject("{\"name\":\"Casa\"}"), null).blockingGet().getId());
        // The lowercase query "casa" finds the item whose name is "Casa".
        List<IndexedItem> found = index.search("casa", home, null, null, null, null, null).toList().blockingGet();
        assertEquals(1, found.size());
        assertEquals(home, found.get(0).getCoordinate());
        assertEquals("Casa", found.get(0).getData().getString("name"));
        assertTrue(index.removeItem("home").blockingAwait(5, TimeUnit.SECONDS));
        // After removal, asking for the id by name returns no items.
        assertEquals(0, index.getItems(Collections.singletonList("home")).toList().blockingGet().size());
    }
}
