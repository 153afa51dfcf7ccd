/*
 * Stand-in for the Adobe Mobile SDK's Analytics (com.adobe.mobile, not served on Maven Central),
 * with only the members the app calls. It sends nothing: the states and actions it is given are
 * kept in memory, in order, each as its name followed by its data (or null).
 */
package com.adobe.mobile;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Analytics {
    public static final List<Map.Entry<String, Map<String, Object>>> tracked = new ArrayList<>();

    private Analytics() {
    }

    public static void trackState(String state, Map<String, Object> contextData) {
        tracked.add(new AbstractMap.SimpleEntry<>(state, contextData));
    }

    public static void trackAction(String action, Map<String, Object> contextData) {
        tracked.add(new AbstractMap.SimpleEntry<>(action, contextData));
    }
}
