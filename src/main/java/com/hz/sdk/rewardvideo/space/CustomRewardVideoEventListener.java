/*
 * Events a reward video ad reports to its host while it plays.
 */
package com.hz.sdk.rewardvideo.space;

public interface CustomRewardVideoEventListener {
    void onRewardedVideoAdPlayStart();

    void onRewardedVideoAdPlayClicked();

    void onRewardedVideoAdPlayEnd();

    void onRewardedVideoAdClosed();

    void onReward();
}
