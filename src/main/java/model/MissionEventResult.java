/*
 * The map is final and created empty, so it is filled in place, never replaced.
 */
package model;

import java.util.HashMap;
import java.util.Map;

/**
 * The event-code to action-code mapping sent by the server.
 */
public final class MissionEventResult {
    public final Map<String, String> missionMap = new HashMap<>();
}
