/*
 * Stand-in for the push SDK's (com.batch.android) EventTracker: track keeps each event (name and
 * parameters) in order, in place of sending it to the SDK's servers; getEvents lists them.
 */
package com.batch.android.services.providers;

import com.batch.android.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventTracker {
    private static final EventTracker instance = new EventTracker();

    private final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    public static EventTracker getInstance() {
        return instance;
    }

    public void track(String name, JSONObject parameters) {
        events.add(new Event(name, parameters));
    }

    public List<Event> getEvents() {
        return events;
    }

    public static final class Event {
        public final String name;
        public final JSONObject parameters;

        Event(String name, JSONObject parameters) {
            this.name = name;
            this.parameters = parameters;
        }
    }
}
