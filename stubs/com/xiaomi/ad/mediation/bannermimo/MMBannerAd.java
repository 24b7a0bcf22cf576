// Stand-in for Xiaomi's ad SDK (an ad service that is not rebuilt here): not the real SDK.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdStandIn;

public class MMBannerAd {
    private final ViewGroup mContainer;
    private final String mUnitId;
    private View mAdView;

    MMBannerAd(ViewGroup container, String unitId) {
        mContainer = container;
        mUnitId = unitId;
    }

    public void show(AdBannerActionListener listener) {
        mAdView = MMAdStandIn.show(mContainer, mUnitId, listener::onAdClicked, listener::onAdDismissed);
        listener.onAdShow();
    }

    public void destroy() {
        if (mAdView != null) {
            mContainer.removeView(mAdView);
        }
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }
}
