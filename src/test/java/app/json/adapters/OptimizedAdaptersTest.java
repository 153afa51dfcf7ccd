/*
 * Checks the generated Gson adapters that OptimizedTypeAdapterFactory hands out. Models must
 * serialize to fixed JSON and read back equal. The factory must yield to Gson's reflective adapter
 * when a Gson's field naming or excluded modifiers differ from the defaults. The name table and
 * the lookup must agree on every field id, and TypeAdapterResolver must choose correctly between
 * the runtime and declared types. Most tests build their Gson with gson(); the record test uses
 * the app's GsonFactory instance instead, and no test shares state with another.
 */
package app.json.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.mopub.common.ViewabilityVendor;
import com.mopub.mobileads.OptimizedVastAbsoluteProgressTrackerTypeAdapter;
import com.mopub.mobileads.OptimizedVastTrackerTypeAdapter;
import com.mopub.mobileads.VastAbsoluteProgressTracker;
import com.mopub.mobileads.VastFractionalProgressTracker;
import com.mopub.mobileads.VastResource;
import com.mopub.mobileads.VastTracker;
import com.mopub.mobileads.VastVideoConfig;
import com.sysator.mi9.cache.model.Record;
import com.sysator.mi9.channelsetting.LocationRecord;
import com.sysator.mi9.conversion.dao.PageSummary;
import com.sysator.mi9.result.GsonFactory;
import com.zendesk.sdk.model.access.AnonymousIdentity;

import org.junit.Test;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Modifier;
import java.util.Collections;

public class OptimizedAdaptersTest {
    /**
     * A Gson whose only addition is the factory, so naming and excluded modifiers stay at Gson's
     * defaults.
     */
    static Gson gson() {
        return new GsonBuilder().registerTypeAdapterFactory(new OptimizedTypeAdapterFactory()).create();
    }

    /**
     * Used only as a runtime value in the resolver test.
     */
    static class SubPlain extends Plain {
    }

    /**
     * A type the factory has no adapter for.
     */
    static class Plain {
        String name = "x";
    }

    @Test
    public void vastAndSupportModelsGoThroughTheirAdaptersByFieldId() {
        Gson gson = gson();
        VastVideoConfig config = new VastVideoConfig();
        config.networkMediaFileUrl = "https://ad/v.mp4";
        VastFractionalProgressTracker quartile = new VastFractionalProgressTracker();
        quartile.content = "https://ad/q1";
        quartile.messageType = VastTracker.MessageType.QUARTILE_EVENT;
        quartile.trackingFraction = 0.25f;
        config.fractionalTrackers = Collections.singletonList(quartile);
        VastTracker impression = new VastTracker();
        impression.content = "https://ad/i";
        impression.messageType = VastTracker.MessageType.TRACKING_URL;
        config.impressionTrackers = Collections.singletonList(impression);
        config.viewabilityVendors = Collections.singletonList(new ViewabilityVendor());
        config.viewabilityVendors.get(0).vendorKey = "moat";
        config.isRewarded = true;

        String json = gson.toJson(config);
        // The expected text fixes both the names and their order; is_repeatable is written as
        // false although the test never sets it.
        assertEquals("{\"network_media_file_url\":\"https://ad/v.mp4\","
                + "\"impression_trackers\":[{\"content\":\"https://ad/i\",\"message_type\":\"TRACKING_URL\",\"is_repeatable\":false}],"
                + "\"fractional_trackers\":[{\"content\":\"https://ad/q1\",\"message_type\":\"QUARTILE_EVENT\",\"is_repeatable\":false,\"tracking_fraction\":0.25}],"
                + "\"viewability-verification-resources\":[{\"vendorKey\":\"moat\"}],\"is_rewarded\":true}", json);
        VastVideoConfig back = gson.fromJson(json, VastVideoConfig.class);
        assertEquals(0.25f, back.fractionalTrackers.get(0).trackingFraction, 0f);
        assertSame(VastTracker.MessageType.QUARTILE_EVENT, back.fractionalTrackers.get(0).messageType);
        // Writing the copy that was read back gives the same text, so reading and writing agree on
        // every field shown here.
        assertEquals(json, gson.toJson(back));
        // Enum values are field-table entries; a string that names no constant reads as null
        assertEquals(null, gson.fromJson("{\"type\":\"VIDEO\",\"creative_type\":\"IMAGE\"}", VastResource.class).type);

        String identity = "{\"name\":\"Ana\",\"email\":\"ana@example.com\",\"sdkGuid\":\"g1\"}";
        // The identity model round-trips to the same text, keys in the same order.
        assertEquals(identity, gson.toJson(gson.fromJson(identity, AnonymousIdentity.class)));
        // A class with no generated adapter falls back to Gson's own
        assertTrue(gson.getAdapter(Plain.class) instanceof ReflectiveTypeAdapterFactory.Adapter);
        // Gson's reflective adapter writes the field under its Java name.
        assertEquals("{\"name\":\"x\"}", gson.toJson(new Plain()));
    }

    @Test
    public void mi9RecordsGoThroughTheRegisteredFactoryByFieldId() {
        // The app's own Gson; the records are served through the factory that this Gson registers.
        Gson gson = GsonFactory.INSTANCE.invoke();
        LocationRecord record = new LocationRecord(7, 1000, "Home", null, 3, null, 42L, 5, 9, "t", true, "c");
        String json = gson.toJson(record);
        // Twelve constructor arguments give ten keys: the two null arguments are left out of the
        // JSON.
        assertEquals("{\"a\":7,\"J\":1000,\"R\":\"Home\",\"L\":3,\"z\":42,\"Q\":5,\"b\":9,\"u\":\"t\",\"r\":true,\"q\":\"c\"}", json);
        assertEquals(record, gson.fromJson(json, LocationRecord.class));
        Record entry = new Record(1, 2, "x", null, true, "n", 3L, null, null, "l", "v");
        // Records built with null fields still read back equal to the original.
        assertEquals(entry, gson.fromJson(gson.toJson(entry), Record.class));
        PageSummary page = new PageSummary(4, null, 5, "5", "s", "u", 6L, null, "k", 1L, true);
        assertEquals(page, gson.fromJson(gson.toJson(page), PageSummary.class));
    }

    @Test
    public void factoryStandsAsideUnlessNamingAndModifiersAreGsonsDefaults() {
        assertTrue(gson().getAdapter(VastTracker.class) instanceof OptimizedVastTrackerTypeAdapter);
        // Gson's default exclusion is STATIC and TRANSIENT; excluding only TRANSIENT, adding
        // VOLATILE, or changing the naming policy each make the factory give way to the reflective
        // adapter.
        Gson transientOnly = new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT)
                .registerTypeAdapterFactory(new OptimizedTypeAdapterFactory()).create();
        Gson volatileToo = new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC, Modifier.VOLATILE)
                .registerTypeAdapterFactory(new OptimizedTypeAdapterFactory()).create();
        Gson underscores = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapterFactory(new OptimizedTypeAdapterFactory()).create();
        for (Gson other : new Gson[] {transientOnly, volatileToo, underscores})
            assertTrue(other.getAdapter(VastTracker.class) instanceof ReflectiveTypeAdapterFactory.Adapter);
        // The default modifiers in another order, together with serializeNulls, still get the
        // generated adapter, so null output is not one of the settings that make the factory give
        // way.
        Gson same = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT).serializeNulls()
                .registerTypeAdapterFactory(new OptimizedTypeAdapterFactory()).create();
        assertTrue(same.getAdapter(VastTracker.class) instanceof OptimizedVastTrackerTypeAdapter);
    }

    @Test
    public void everyFieldIdWritesTheNameThatReadsBackToIt() throws Exception {
        StringWriter text = new StringWriter();
        JsonWriter out = new JsonWriter(text);
        out.beginObject();
        for (int id = 0; id < 169; id++) {
            // A fresh table is used for each call, so writing carries no state from one id to the
            // next; each id writes its name and then its value.
            new FieldNameTable().writeFieldName(out, id);
            new FieldNameTable().writeValue(out, id);
        }
        // An unknown name with the value 7 closes the object.
        out.name("unknown").value(7);
        out.endObject();
        JsonReader in = new JsonReader(new StringReader(text.toString()));
        in.beginObject();
        for (int id = 0; id < 169; id++) {
            // Reading back in the same order, both the name and the value must give back the id
            // that wrote them.
            assertEquals(id, new FieldNameIndexLookup().readFieldId(in));
            assertEquals(id, new FieldNameIndexLookup().readIndexOfValue(in));
        }
        // An unknown name gives -1 and leaves its value to the caller
        assertEquals(-1, new FieldNameIndexLookup().readFieldId(in));
        assertEquals(7, in.nextInt());
    }

    @Test
    public void resolverPrefersTheRuntimeTypeUnlessOnlyTheDeclaredAdapterIsCustom() {
        Gson gson = gson();
        VastAbsoluteProgressTracker tracker = new VastAbsoluteProgressTracker();
        // With a runtime value, that value's class's generated adapter wins over the declared
        // type's; with null, the declared type's adapter is used.
        assertTrue(TypeAdapterResolver.resolveAdapter(gson, VastTracker.class, tracker) instanceof OptimizedVastAbsoluteProgressTrackerTypeAdapter);
        assertTrue(TypeAdapterResolver.resolveAdapter(gson, VastTracker.class, null) instanceof OptimizedVastTrackerTypeAdapter);

        // Declared type with a hand-registered adapter, runtime subclass served reflectively
        TypeAdapter<Plain> custom = new TypeAdapter<Plain>() {
            @Override public void write(JsonWriter out, Plain value) { }
            @Override public Plain read(JsonReader in) { return null; }
        };
        // Without the factory, SubPlain would get a reflective adapter, so the hand-registered
        // adapter of the declared type is returned as the very same instance.
        Gson registered = new GsonBuilder().registerTypeAdapter(Plain.class, custom).create();
        assertSame(custom, TypeAdapterResolver.resolveAdapter(registered, Plain.class, new SubPlain()));
    }
}
