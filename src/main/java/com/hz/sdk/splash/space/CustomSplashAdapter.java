/*
 * Gives splash adapters what the host must hand in before a load: the container the ad is put into
 * and the listener for its events. The tests set both before loading, because the splash shows in
 * its container as soon as it loads.
 */
package com.hz.sdk.splash.space;

import android.view.ViewGroup;

import com.hz.sdk.core.api.HZBaseAdAdapter;

/**
 * The base of splash adapters: the host hands in the container the ad shows in and the event
 * listener.
 */
public abstract class CustomSplashAdapter extends HZBaseAdAdapter {
    protected ViewGroup mContainer;
    protected CustomSplashEventListener mImpressionListener;

    public void setContainer(ViewGroup container) {
        mContainer = container;
    }

    public void setImpressionListener(CustomSplashEventListener impressionListener) {
        mImpressionListener = impressionListener;
    }

    @Override
    public String getSpaceType() {
        // The same fixed space type for every splash adapter.
        return "splash";
    }
}
