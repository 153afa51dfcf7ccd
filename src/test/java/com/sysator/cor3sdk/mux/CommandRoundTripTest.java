package com.sysator.cor3sdk.mux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sysator.cor3sdk.format.Command;
import com.sysator.cor3sdk.format.Coordinate;
import com.sysator.cor3sdk.format.JsonColor;
import com.sysator.cor3sdk.format.JsonObject2;
import com.sysator.cor3sdk.format.JsonParser2;
import com.sysator.cor3sdk.format.JsonString;
import com.sysator.cor3sdk.objects.RemoteObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.subscribers.TestSubscriber;

/** Job 1: commands reach the stand-in engine as written and its replies come back parsed. */
@RunWith(RobolectricTestRunner.class)
public class CommandRoundTripTest {
    @Test
    public void commandRoundTrip() {
        Cor3MuxTransport channel = EngineHarness.start();
        RemoteObject map = new RemoteObject("Map", channel);
        // A RemoteObject built on a parent is named by the joined path, written as
        // "Navigation.monitor".
        RemoteObject navigation = new RemoteObject(new RemoteObject("Navigation", channel), "monitor", channel);

        // A LinkedHashMap keeps insertion order, which the exact received text below depends on.
        Map<String, Object> attributes = new LinkedHashMap<>();
        attributes.put("flag", true);
        attributes.put("label", "a\"b\\c\nd");
        attributes.put("ratio", 1.5f);
        attributes.put("count", 7);
        attributes.put("big", 3000000000L);
        attributes.put("list", Arrays.asList(1, "x"));
        attributes.put("nested", Collections.singletonMap("mode", new JsonString("Fastest")));
        attributes.put("colour", new JsonColor(0x80FF0000));
        attributes.put("monitor", navigation);
        attributes.put("point", new Coordinate(2.5f, 48.75f));
        // The Set command gets id 0 and CreateMapEventObserver gets id 1, as the received text
        // shows.
        channel.send(new Command(map, "Set", attributes));
        assertTrue(channel.trySend(new Command(map, "CreateMapEventObserver", new JsonString("events"))));

        // sendFlowable opens a stream of replies; its first item is the event the observer emits
        // after Start.
        TestSubscriber<JsonParser2> events = channel.sendFlowable(new Command(new RemoteObject(map, "events", channel), "Start")).test();
        events.awaitCount(1);
        JsonParser2 event = events.values().get(0);
        assertFalse(event.isTyped());
        // the stream holds its id until it stops, so blocking calls meanwhile get other ids
        assertNotEquals(event.value, channel.sendForStatus(new Command(map, "GetCameraAttributes")).value);
        assertNotEquals(event.value, channel.sendForStatus(new Command(map, "GetCameraAttributes")).value);
        assertTrue(channel.trySend(new Command(new RemoteObject(map, "events", channel), "Stop")));
        // Stopping closes the stream with two values, the event and a final no-error status, and
        // then it completes.
        events.awaitDone(5, TimeUnit.SECONDS).assertComplete().assertValueCount(2);
        assertTrue(events.values().get(1).isNoError());

        // How each value is written: true becomes yes, the string is quoted with its quote,
        // backslash and newline escaped, and 3000000000 stays a long past int range. The
        // JsonString Fastest goes unquoted, colour 0x80FF0000 (ARGB) becomes #FF000080 (RRGGBBAA),
        // the RemoteObject becomes its path, and the Coordinate becomes [C,2.5,48.75].
        assertTrue(EngineHarness.received().startsWith("0,Map.Set {flag:yes,label:\"a\\\"b\\\\c\\nd\",ratio:1.5,count:7,"
                + "big:3000000000,list:[1,\"x\"],nested:{mode:Fastest},colour:#FF000080,monitor:Navigation.monitor,"
                + "point:[C,2.5,48.75]}\n1,Map.CreateMapEventObserver events\n"));
        // The event's payload is read back with typed getters, and every value must match what Set
        // sent.
        JsonObject2 back = event.getPayloadObject();
        assertEquals(true, back.getBoolean("flag"));
        assertEquals("a\"b\\c\nd", back.getString("label"));
        assertEquals(1.5f, back.getFloat("ratio"), 0f);
        assertEquals(Integer.valueOf(7), back.getInt("count"));
        assertEquals(Long.valueOf(3000000000L), back.getLong("big"));
        assertEquals(Arrays.asList(1, "x"), back.getArray("list").toList());
        assertEquals("Fastest", back.getObject("nested").getString("mode"));
        // Reading the colour as an int turns #FF000080 back into 0x80FF0000.
        assertEquals(0x80FF0000, back.getIntOr("colour", 0));
        assertEquals("Navigation.monitor", back.getString("monitor"));
        assertEquals(new Coordinate(2.5f, 48.75f), back.getPoint("point"));

        // error statuses: false, an error for the completable and the checked single
        assertFalse(channel.trySend(new Command(map, "NoSuchMethod", 1)));
        // sendForSingle does not fail on an error status; it returns the reply, whose name carries
        // the error.
        assertEquals("kErrNotImplemented", channel.sendForSingle(new Command(map, "NoSuchMethod")).blockingGet().getName());
        channel.sendCompletable(new Command(map, "NoSuchMethod")).test().awaitDone(5, TimeUnit.SECONDS).assertError(RuntimeException.class);
        channel.sendForOutcome(new Command(map, "NoSuchMethod")).test().awaitDone(5, TimeUnit.SECONDS).assertError(RuntimeException.class);
    }

    @Test
    public void replyBytesAreSplitIntoLinesAcrossChunks() {
        // Built without the engine, so only the callback's line splitting is exercised.
        Cor3MuxTransport transport = new Cor3MuxTransport();
        // A chunk with no newline is held until a later chunk ends the line.
        transport.cor3JniCallback("7,S,kEr".getBytes());
        transport.cor3JniCallback("rNone \"\u00e9\"\n8,D,1\n9,".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(Arrays.asList("7,S,kErrNone \"\u00e9\"", "8,D,1"), transport.getChannel().incoming);
        transport.cor3JniCallback("D,2\n".getBytes());
        assertEquals("9,D,2", transport.getChannel().incoming.get(2));
    }
}
