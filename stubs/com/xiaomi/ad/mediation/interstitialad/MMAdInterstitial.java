// Stand-in for Xiaomi's ad SDK (an ad service that is not rebuilt here): not the real SDK.
package com.xiaomi.ad.mediation.interstitialad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdStandIn;

import java.util.Collections;
import java.util.List;

public class MMAdInterstitial extends MMAdStandIn {

    public MMAdInterstitial(Context context, String unitId) {
        super(unitId);
    }

    /** Answers with one ad, to be shown in the config's Activity. */
    public void load(MMAdConfig config, InsertAdListener listener) {
        // Unlike the real SDK, which fetches over the network and answers later, this answers at
        // once.
        MMAdError error = takeError();
        if (error != null) {
            listener.onInsertAdLoadError(error);
            return;
        }
        listener.onInsertAdLoaded(Collections.singletonList(new MMInterstitialAd(config.getActivity(), mUnitId)));
    }

    public interface InsertAdListener {
        void onInsertAdLoaded(List<MMInterstitialAd> ads);

        void onInsertAdLoadError(MMAdError error);
    }
}
