/*
 * Base of interstitial adapters: a subclass reports show, click, close and video error through the
 * listener set by setImpressListener, answers isAdReady and shows in the given Activity; its space
 * type is "interstitial".
 */
package com.hz.sdk.interstitial.space;

import android.app.Activity;

import com.hz.sdk.core.api.HZBaseAdAdapter;

/**
 * The base of interstitial adapters: the host shows a loaded ad in its Activity.
 */
public abstract class CustomInterstitialAdapter extends HZBaseAdAdapter {
    protected CustomInterstitialEventListener mImpressListener;

    public void setImpressListener(CustomInterstitialEventListener impressListener) {
        mImpressListener = impressListener;
    }

    public abstract void show(Activity activity);

    public abstract boolean isAdReady();

    @Override
    public String getSpaceType() {
        return "interstitial";
    }
}
