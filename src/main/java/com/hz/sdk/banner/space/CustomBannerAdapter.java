/*
 * Base of banner adapters: on top of the common adapter, it holds the banner view and event
 * listener that BannerMediationManager sets before each load, and a subclass returns its ad view
 * through getBannerView; its space type is "banner".
 */
package com.hz.sdk.banner.space;

import android.view.View;

import com.hz.sdk.banner.api.HZBannerView;
import com.hz.sdk.core.api.HZBaseAdAdapter;

/**
 * The base of banner adapters: the host hands in the banner view and the event listener.
 */
public abstract class CustomBannerAdapter extends HZBaseAdAdapter {
    protected HZBannerView mHZBannerView;
    protected CustomBannerEventListener mImpressionEventListener;

    public void setHZBannerView(HZBannerView bannerView) {
        mHZBannerView = bannerView;
    }

    public void setImpressionEventListener(CustomBannerEventListener impressionEventListener) {
        mImpressionEventListener = impressionEventListener;
    }

    public abstract View getBannerView();

    @Override
    public String getSpaceType() {
        return "banner";
    }
}
