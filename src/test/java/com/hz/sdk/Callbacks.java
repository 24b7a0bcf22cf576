/*
 * A test host that implements the load listener, the banner listener and every format's event
 * listener. Each call appends a short name to one list, so a test can assert the exact order of
 * callbacks. Show, click and close from every format share the names "show", "click" and "close",
 * so one expected list fits any format. The static loggedEvents reads back the analytics lines the
 * SDK wrote to Robolectric's captured log under the SDK's tag.
 */
package com.hz.sdk;

import com.hz.sdk.banner.common.InnerBannerListener;
import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.HZAdLoadListener;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.fullvideo.space.CustomFullScreenVideoEventListener;
import com.hz.sdk.interstitial.space.CustomInterstitialEventListener;
import com.hz.sdk.rewardvideo.space.CustomRewardVideoEventListener;
import com.hz.sdk.splash.space.CustomSplashEventListener;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Records every callback that a test's host receives, by name, and reads the analytics events
 * that the SDK logged.
 */
public class Callbacks implements HZAdLoadListener, InnerBannerListener, CustomSplashEventListener,
        CustomInterstitialEventListener, CustomFullScreenVideoEventListener, CustomRewardVideoEventListener {
    /**
     * Public and mutable so tests can clear it between phases; JUnit makes a fresh test instance,
     * and so a fresh list, for each test method.
     */
    public final List<String> names = new ArrayList<>();

    /** The analytics events logged so far, as "name {params}". */
    public static List<String> loggedEvents() {
        List<String> events = new ArrayList<>();
        // Tests such as nullAdapterLogsNothing expect an empty result, so this log must not carry
        // entries from earlier tests.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogUtils.TAG)) {
            // Only lines with this prefix are analytics events. The prefix is cut off, leaving for
            // example "SOURCE_huawei_3.1_31_2.5.7_mi {banner=9_Click}".
            if (item.msg.startsWith("[Analysis] ")) {
                events.add(item.msg.substring("[Analysis] ".length()));
            }
        }
        return events;
    }

    private void add(String name) {
        names.add(name);
    }

    @Override public void onAdLoadStart() { add("onAdLoadStart"); }
    @Override public void onAdDataLoaded() { add("onAdDataLoaded"); }
    @Override public void onAdCacheLoaded() { add("onAdCacheLoaded"); }
    /**
     * An empty code leaves two spaces, as in "onAdLoadError  MI initSDK failed.", which is what
     * the MI tests expect for failures found inside the adapter.
     */
    @Override public void onAdLoadError(String code, String message) { add("onAdLoadError " + code + " " + message); }
    @Override public void onBannerLoaded(boolean isRefresh) { add("onBannerLoaded " + isRefresh); }
    /**
     * adError is dereferenced, so a banner failure must always come with one.
     */
    @Override public void onBannerFailed(boolean isRefresh, AdError adError) {
        add("onBannerFailed " + isRefresh + " " + adError.getCode() + " " + adError.getMessage());
    }
    @Override public void onSplashAdShow() { add("show"); }
    @Override public void onSplashAdClicked() { add("click"); }
    @Override public void onSplashAdDismiss() { add("close"); }
    @Override public void onInterstitialAdShow() { add("show"); }
    @Override public void onInterstitialAdClicked() { add("click"); }
    @Override public void onInterstitialAdClose() { add("close"); }
    /**
     * Only the code is kept here, and the message is dropped; the same holds for playFailed below.
     */
    @Override public void onInterstitialAdVideoError(String code, String message) { add("videoError " + code); }
    @Override public void onFullScreenVideoAdPlayStart() { add("show"); }
    @Override public void onFullScreenVideoAdPlayClicked() { add("click"); }
    @Override public void onFullScreenVideoAdPlayEnd() { add("playEnd"); }
    @Override public void onFullScreenVideoAdClosed() { add("close"); }
    @Override public void onFullScreenVideoAdPlayFailed(String code, String message) { add("playFailed " + code); }
    @Override public void onRewardedVideoAdPlayStart() { add("show"); }
    @Override public void onRewardedVideoAdPlayClicked() { add("click"); }
    @Override public void onRewardedVideoAdPlayEnd() { add("playEnd"); }
    @Override public void onRewardedVideoAdClosed() { add("close"); }
    @Override public void onReward() { add("reward"); }
}
