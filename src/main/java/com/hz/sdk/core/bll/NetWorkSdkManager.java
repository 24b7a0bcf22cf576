/*
 * A process-wide singleton that keeps, per space type, the ordered strategies the app hands in;
 * each set replaces that space's strategies and each get returns them.
 */
package com.hz.sdk.core.bll;

import com.hz.sdk.core.model.dto.SdkStrategyInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ad strategies that the app hands in, per space type ("banner", "splash", ...).
 */
public class NetWorkSdkManager {
    private static NetWorkSdkManager sInstance;

    /**
     * Outer key is the space type; inner maps are LinkedHashMap copies, so their iteration order
     * is the order the strategies are tried.
     */
    private final Map<String, Map<String, SdkStrategyInfo>> mSpaceStrategyMap = new HashMap<>();

    public static synchronized NetWorkSdkManager getInstance() {
        if (sInstance == null) {
            sInstance = new NetWorkSdkManager();
        }
        return sInstance;
    }

    /**
     * The strategies of one space type, in the order that they are to be tried.
     */
    public synchronized void setSpaceStrategyMap(String spaceType, Map<String, SdkStrategyInfo> strategyMap) {
        // The copy keeps the given map's iteration order and is unaffected by later changes to it;
        // a HashMap passed in gives no defined order.
        mSpaceStrategyMap.put(spaceType, new LinkedHashMap<>(strategyMap));
    }

    public synchronized Map<String, SdkStrategyInfo> getSpaceStrategyMap(String spaceType) {
        // Null for a space type never set; the returned map is the stored one, not a copy.
        return mSpaceStrategyMap.get(spaceType);
    }
}
