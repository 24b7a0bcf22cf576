/*
 * Each ad source subclasses this; initSDK receives a context and that source's serviceExtras map.
 */
package com.hz.sdk.core.api;

import android.content.Context;

import java.util.Map;

/**
 * Starts an ad source's SDK with the app's ids from the strategy.
 */
public abstract class HZInitMediation {

    public abstract void initSDK(Context context, Map<String, Object> serviceExtras);
}
