/*
 * Only onAdCacheLoaded ends a waterfall with success; onAdLoadError moves it to the next source.
 */
package com.hz.sdk.core.api;

/**
 * What an adapter reports while it loads.
 */
public interface HZAdLoadListener {
    void onAdLoadStart();

    void onAdDataLoaded();

    void onAdCacheLoaded();

    void onAdLoadError(String code, String message);
}
