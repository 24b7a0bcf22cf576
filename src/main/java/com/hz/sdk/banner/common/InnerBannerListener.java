/*
 * BannerMediationManager calls one of these when its waterfall ends, echoing the refresh flag the
 * load was set up with.
 */
package com.hz.sdk.banner.common;

import com.hz.sdk.core.api.AdError;

/**
 * The result of one banner load.
 */
public interface InnerBannerListener {
    void onBannerLoaded(boolean isRefresh);

    void onBannerFailed(boolean isRefresh, AdError adError);
}
