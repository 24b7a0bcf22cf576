/*
 * Specializes the common waterfall for banners. The host sets the banner view, result listener,
 * refresh flag, size type and size before the load starts. Each adapter the waterfall tries is
 * handed that one banner view and a listener that tracks its show, click and close against that
 * adapter. The waterfall's final outcome becomes a single onBannerLoaded or onBannerFailed on the
 * result listener, echoing the refresh flag.
 */
package com.hz.sdk.banner.common;

import android.content.Context;

import com.hz.sdk.banner.api.HZBannerView;
import com.hz.sdk.banner.space.CustomBannerAdapter;
import com.hz.sdk.banner.space.CustomBannerEventListener;
import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.bll.AdTrackManager;
import com.hz.sdk.core.common.base.CommonMediationManager;
import com.hz.sdk.core.model.dto.AdSize;

/**
 * The banner waterfall: each adapter gets the banner view, and its show, click and close are
 * tracked.
 */
public class BannerMediationManager extends CommonMediationManager {
    private HZBannerView mBannerView;
    private InnerBannerListener mCallbackListener;
    /**
     * Echoed back in both result callbacks so the listener can tell a refresh from a first load.
     */
    private boolean isRefresh;
    private int mBannerSizeType;
    private AdSize mAdSize;

    public BannerMediationManager(Context context) {
        super(context);
    }

    public void setBannerView(HZBannerView bannerView) {
        mBannerView = bannerView;
    }

    public void setCallbackListener(InnerBannerListener callbackListener) {
        mCallbackListener = callbackListener;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public void setBannerSizeType(int bannerSizeType) {
        mBannerSizeType = bannerSizeType;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    @Override
    protected void prepareAdapter(HZBaseAdAdapter adapter) {
        final CustomBannerAdapter bannerAdapter = (CustomBannerAdapter) adapter;
        // Every adapter tried gets the same view, so a later source in the waterfall works with
        // the view an earlier one was given.
        bannerAdapter.setHZBannerView(mBannerView);
        // The anonymous listener captures this adapter, so its events are tracked against the
        // source that raised them even after the waterfall has moved on.
        bannerAdapter.setImpressionEventListener(new CustomBannerEventListener() {
            @Override
            public void onBannerAdShow() {
                AdTrackManager.onAdSourceEvent(bannerAdapter, AdTrackManager.NODE_SOURCE_SHOW);
            }

            @Override
            public void onBannerAdClicked() {
                AdTrackManager.onAdSourceEvent(bannerAdapter, AdTrackManager.NODE_SOURCE_CLICK);
            }

            @Override
            public void onBannerAdClose() {
                AdTrackManager.onAdSourceEvent(bannerAdapter, AdTrackManager.NODE_SOURCE_CLOSE);
            }
        });
    }

    @Override
    protected void onLoadSuccess() {
        // With no listener set the outcome is dropped; the waterfall has still ended.
        if (mCallbackListener != null) {
            mCallbackListener.onBannerLoaded(isRefresh);
        }
    }

    @Override
    protected void onLoadFailed(AdError adError) {
        if (mCallbackListener != null) {
            mCallbackListener.onBannerFailed(isRefresh, adError);
        }
    }
}
