/*
 * Show, click and close events of one interstitial ad, plus an error code and message from its
 * video.
 */
package com.hz.sdk.interstitial.space;

public interface CustomInterstitialEventListener {
    void onInterstitialAdShow();

    void onInterstitialAdClicked();

    void onInterstitialAdClose();

    void onInterstitialAdVideoError(String code, String message);
}
