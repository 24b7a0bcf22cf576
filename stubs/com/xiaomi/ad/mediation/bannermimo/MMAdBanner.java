// Stand-in for Xiaomi's ad SDK (an ad service that is not rebuilt here): not the real SDK.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdStandIn;

import java.util.Collections;
import java.util.List;

public class MMAdBanner extends MMAdStandIn {

    public MMAdBanner(Context context, String unitId) {
        super(unitId);
    }

    /** Answers with one ad, to be shown in the config's banner container, or none on no fill. */
    public void load(MMAdConfig config, BannerAdListener listener) {
        // Unlike the real SDK, which fetches over the network and answers later, this stub answers
        // at once.
        MMAdError error = takeError();
        if (error != null) {
            listener.onBannerAdLoadError(error);
            return;
        }
        if (takeFillNothing()) {
            listener.onBannerAdLoaded(Collections.<MMBannerAd>emptyList());
            return;
        }
        listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.getContainer(), mUnitId)));
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> list);

        void onBannerAdLoadError(MMAdError error);
    }
}
