// Stand-in for Xiaomi's ad SDK (an ad service that is not rebuilt here): not the real SDK.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdStandIn;

public class MMAdFullScreenInterstitial extends MMAdStandIn {

    public MMAdFullScreenInterstitial(Context context, String unitId) {
        super(unitId);
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        // The real SDK fetches over the network and answers later; this stub answers at once.
        MMAdError error = takeError();
        if (error != null) {
            listener.onFullScreenInterstitialAdLoadError(error);
            return;
        }
        listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(mUnitId));
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
