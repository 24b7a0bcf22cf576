/*
 * Base of reward video adapters: a subclass reports events through the listener the host sets,
 * answers isAdReady and shows in the given Activity; its space type is "rewardvideo".
 */
package com.hz.sdk.rewardvideo.space;

import android.app.Activity;

import com.hz.sdk.core.api.HZBaseAdAdapter;

/**
 * The base of reward video adapters: the host shows a loaded ad in its Activity.
 */
public abstract class CustomRewardVideoAdapter extends HZBaseAdAdapter {
    protected CustomRewardVideoEventListener mImpressionListener;

    public void setImpressionListener(CustomRewardVideoEventListener impressionListener) {
        mImpressionListener = impressionListener;
    }

    public abstract void show(Activity activity);

    public abstract boolean isAdReady();

    @Override
    public String getSpaceType() {
        return "rewardvideo";
    }
}
