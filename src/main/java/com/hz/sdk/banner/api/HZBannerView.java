/*
 * A plain FrameLayout that the host adds to its layout and that each banner adapter is handed
 * through BannerMediationManager.
 */
package com.hz.sdk.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view that a banner ad is shown in.
 */
public class HZBannerView extends FrameLayout {

    public HZBannerView(Context context) {
        super(context);
    }
}
