/*
 * The show, click and close events of one banner adapter, which BannerMediationManager tracks.
 */
package com.hz.sdk.banner.space;

public interface CustomBannerEventListener {
    void onBannerAdShow();

    void onBannerAdClicked();

    void onBannerAdClose();
}
