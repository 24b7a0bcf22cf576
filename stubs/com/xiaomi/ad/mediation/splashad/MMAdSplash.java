// Stand-in for Xiaomi's ad SDK (an ad service that is not rebuilt here): not the real SDK.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdStandIn;

public class MMAdSplash extends MMAdStandIn {

    public MMAdSplash(Context context, String unitId) {
        super(unitId);
    }

    /** Loads and at once shows the ad in the config's splash container. */
    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        MMAdError error = takeError();
        if (error != null) {
            listener.onError(error);
            return;
        }
        // Every close reports a skip and then a dismissal, unlike the real SDK, where onAdSkip
        // follows only the skip button.
        show(config.getContainer(), mUnitId, listener::onAdClicked, () -> {
            listener.onAdSkip();
            listener.onAdDismissed();
        });
        listener.onAdShow();
    }

    public interface SplashAdInteractionListener {
        void onAdSkip();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
