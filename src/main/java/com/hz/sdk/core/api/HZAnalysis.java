/*
 * Writes each event at info level as "[Analysis] ", then the name, then the map's toString, for
 * example "[Analysis] load {spaceType=banner}".
 */
package com.hz.sdk.core.api;

import com.hz.sdk.core.utils.LogUtils;

import java.util.Map;

/**
 * The SDK's analytics sink. No analytics backend is bundled, so each event is written to the log.
 */
public class HZAnalysis {

    public static void onEvent(String eventName, Map<String, Object> params) {
        LogUtils.i("[Analysis] " + eventName + " " + params);
    }
}
