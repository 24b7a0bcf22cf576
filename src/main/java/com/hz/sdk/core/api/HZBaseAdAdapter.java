/*
 * Common part of every ad source adapter. Mediation sets the load listener and show location
 * before calling loadCustomNetworkAd. A subclass reports its load progress through mLoadListener
 * and names its source, unit and space type.
 */
package com.hz.sdk.core.api;

import android.content.Context;

import java.util.Map;

/**
 * The base of every ad source adapter. The host hands in the load listener and the show location.
 */
public abstract class HZBaseAdAdapter {
    protected HZAdLoadListener mLoadListener;
    private String mShowLocation;

    public void setLoadListener(HZAdLoadListener loadListener) {
        mLoadListener = loadListener;
    }

    public void setShowLocation(String showLocation) {
        mShowLocation = showLocation;
    }

    public String getShowLocation() {
        return mShowLocation;
    }

    public abstract String getAdSourceType();

    public abstract String getAdUnitId();

    public abstract String getSpaceType();

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras);

    /**
     * Drops only the load listener; the show location stays set.
     */
    public void destory() {
        mLoadListener = null;
    }
}
