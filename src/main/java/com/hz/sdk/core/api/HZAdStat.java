/*
 * Builds the params of an SDK action event and hands them to HZAnalysis, with the event type as
 * the event name.
 */
package com.hz.sdk.core.api;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK action stats: each one is an analytics event named by its event type.
 */
public class HZAdStat {

    public static void addSdkActionStat(String spaceType, String eventType, String showLocation) {
        HZAnalysis.onEvent(eventType, newParams(spaceType, showLocation));
    }

    /**
     * The longer form adds the ad unit and source type to the same spaceType and showLocation
     * params.
     */
    public static void addSdkActionStat(String spaceType, String eventType, String adUnitId, String adSourceType, String showLocation) {
        Map<String, Object> params = newParams(spaceType, showLocation);
        params.put("adUnitId", adUnitId);
        params.put("adSourceType", adSourceType);
        HZAnalysis.onEvent(eventType, params);
    }

    private static Map<String, Object> newParams(String spaceType, String showLocation) {
        // A new HashMap on each call, so no event's params leak into another; key order in the
        // logged text is not fixed.
        Map<String, Object> params = new HashMap<>();
        params.put("spaceType", spaceType);
        params.put("showLocation", showLocation);
        return params;
    }
}
