/*
 * The play events of one full-screen video ad, from start through click, end and reward to close
 * or failure.
 */
package com.hz.sdk.fullvideo.space;

public interface CustomFullScreenVideoEventListener {
    void onFullScreenVideoAdPlayStart();

    void onFullScreenVideoAdPlayClicked();

    void onFullScreenVideoAdPlayEnd();

    void onReward();

    void onFullScreenVideoAdClosed();

    void onFullScreenVideoAdPlayFailed(String code, String message);
}
