/*
 * A plain holder of one banner load's inputs: context, banner view, result listener, refresh flag,
 * size type, size and show location, all public and mutable.
 */
package com.hz.sdk.banner.common;

import android.content.Context;

import com.hz.sdk.banner.api.HZBannerView;
import com.hz.sdk.core.model.dto.AdSize;

public class BannerLoadParams {
    public Context context;
    public HZBannerView bannerView;
    public InnerBannerListener callbackListener;
    public boolean isRefresh;
    public int bannerSizeType;
    public AdSize adSize;
    public String showLocation;
}
