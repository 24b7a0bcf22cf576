// Stand-in for Xiaomi's ad SDK (an ad service that is not rebuilt here): not the real SDK.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdStandIn;

public class MMRewardVideoAd {
    private final String mUnitId;
    private RewardVideoAdInteractionListener mListener;

    MMRewardVideoAd(String unitId) {
        mUnitId = unitId;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        mListener = listener;
    }

    /** Shows the ad in the Activity; the stand-in's video counts as played to its end at once. */
    public void showAd(Activity activity) {
        MMAdStandIn.show(MMAdStandIn.contentOf(activity), mUnitId,
                () -> mListener.onAdClicked(this), () -> mListener.onAdClosed(this));
        mListener.onAdShown(this);
        // Completion and reward fire as soon as the ad shows here, while the real SDK raises them
        // only after actual playback.
        mListener.onAdVideoComplete(this);
        mListener.onAdReward(this, new MMAdReward());
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
