/*
 * Base of full-screen video adapters: a subclass reports play events through the listener the host
 * sets, answers isAdReady and shows in the given Activity. Its space type is "fullvideo", the
 * label the example prints under.
 */
package com.hz.sdk.fullvideo.space;

import android.app.Activity;

import com.hz.sdk.core.api.HZBaseAdAdapter;

/**
 * The base of full-screen video adapters: the host shows a loaded ad in its Activity.
 */
public abstract class CustomFullScreenVideoAdapter extends HZBaseAdAdapter {
    protected CustomFullScreenVideoEventListener mImpressionListener;

    public void setImpressionListener(CustomFullScreenVideoEventListener impressionListener) {
        mImpressionListener = impressionListener;
    }

    public abstract void show(Activity activity);

    public abstract boolean isAdReady();

    @Override
    public String getSpaceType() {
        return "fullvideo";
    }
}
