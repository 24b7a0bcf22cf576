/*
 * Events a splash ad reports to its host: shown, clicked, dismissed.
 */
package com.hz.sdk.splash.space;

public interface CustomSplashEventListener {
    void onSplashAdShow();

    void onSplashAdClicked();

    void onSplashAdDismiss();
}
