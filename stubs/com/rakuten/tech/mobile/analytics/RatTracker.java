package com.rakuten.tech.mobile.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for an analytics SDK's event tracker (not served by any registry here): keeps the
 * events it is given, in order, instead of sending them. Called by RakutenMissionEvent.logAction.
 */
public final class RatTracker {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static void event(String eventCode, Map<String, Object> params) {
        // Each event is kept as its code plus the map's toString and is never sent.
        events.add(eventCode + (params == null ? "" : " " + params));
    }
}
