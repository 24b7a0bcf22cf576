// Stand-in for Xiaomi's ad SDK (an ad service that is not rebuilt here): not the real SDK.
package com.xiaomi.ad.mediation.interstitialad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdStandIn;

public class MMInterstitialAd {
    private final Activity mActivity;
    private final String mUnitId;

    MMInterstitialAd(Activity activity, String unitId) {
        mActivity = activity;
        mUnitId = unitId;
    }

    public void show(AdInsertActionListener listener) {
        MMAdStandIn.show(MMAdStandIn.contentOf(mActivity), mUnitId, listener::onAdClicked, listener::onAdDismissed);
        // onAdRenderFail never fires here, while the real SDK reports render failures.
        listener.onAdShow();
    }

    public interface AdInsertActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int errorCode, String errorMsg);
    }
}
