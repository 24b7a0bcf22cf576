/*
 * Drives each ad format from the host side on a Robolectric activity and prints every callback it
 * gets. The banner goes through the SDK's load path: a strategy map for the "banner" space is
 * registered in NetWorkSdkManager, then AdLoadManager starts the load into an HZBannerView
 * attached to the content view. Every other format skips mediation. Its adapter is made by class
 * name and gets one Printer as load listener and another as event listener. It then loads with
 * app_id and unit_id extras, and is shown, clicked and closed only when it reports ready. One
 * Printer class implements every listener, and its label tells the outputs apart.
 */
package com.hz.sdk.example;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hz.sdk.banner.api.HZBannerView;
import com.hz.sdk.banner.common.AdLoadManager;
import com.hz.sdk.banner.common.InnerBannerListener;
import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.HZAdLoadListener;
import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.bll.NetWorkSdkManager;
import com.hz.sdk.core.common.base.CustomAdapterFactory;
import com.hz.sdk.core.model.dto.AdSize;
import com.hz.sdk.core.model.dto.SdkStrategyInfo;
import com.hz.sdk.fullvideo.space.CustomFullScreenVideoAdapter;
import com.hz.sdk.fullvideo.space.CustomFullScreenVideoEventListener;
import com.hz.sdk.interstitial.space.CustomInterstitialAdapter;
import com.hz.sdk.interstitial.space.CustomInterstitialEventListener;
import com.hz.sdk.rewardvideo.space.CustomRewardVideoAdapter;
import com.hz.sdk.rewardvideo.space.CustomRewardVideoEventListener;
import com.hz.sdk.splash.space.CustomSplashAdapter;
import com.hz.sdk.splash.space.CustomSplashEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host's part, on Robolectric's stand-in phone: a banner through AdLoadManager, then each MI
 * adapter made by class name, loaded, shown, clicked and closed. It prints every callback and
 * asserts nothing: it is an example, not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class MIAdExample {

    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, so its content view exists
        // for the lookup below.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);

        Map<String, SdkStrategyInfo> strategies = new LinkedHashMap<>();
        // Keyed by ad source; the extras carry the app and unit ids the adapter loads with.
        strategies.put("mi", new SdkStrategyInfo("mi", extras("banner-unit")));
        // Registered under "banner", the space type CustomBannerAdapter reports, before the banner
        // load is started.
        NetWorkSdkManager.getInstance().setSpaceStrategyMap("banner", strategies);
        HZBannerView bannerView = new HZBannerView(activity);
        content.addView(bannerView);
        AdLoadManager.getInstance(activity).startLoadAd(activity, bannerView, 0, new AdSize(600, 90), false, "example", new Printer("banner"));

        CustomSplashAdapter splash = (CustomSplashAdapter) create("com.hz.sdk.mi.MISplashAdapter");
        // A fresh container only for the splash; clickThenClose later looks for the ad view inside
        // it rather than in the content view.
        FrameLayout splashContainer = new FrameLayout(activity);
        splash.setContainer(splashContainer);
        splash.setImpressionListener(new Printer("splash"));
        // Unlike the banner, this load has no waterfall: the adapter's load listener is the
        // Printer set in create.
        splash.loadCustomNetworkAd(activity, extras("splash-unit"));
        clickThenClose(splashContainer);

        CustomInterstitialAdapter interstitial = (CustomInterstitialAdapter) create("com.hz.sdk.mi.MIInterstitialAdapter");
        interstitial.setImpressListener(new Printer("interstitial"));
        interstitial.loadCustomNetworkAd(activity, extras("interstitial-unit"));
        // show, click and close are skipped when the load left no ad ready.
        if (interstitial.isAdReady()) {
            interstitial.show(activity);
            // The shown ad is sought as the newest child of the activity's content view, the same
            // view the banner was added to.
            clickThenClose(content);
        }

        CustomFullScreenVideoAdapter fullVideo = (CustomFullScreenVideoAdapter) create("com.hz.sdk.mi.MIFullVideoAdapter");
        fullVideo.setImpressionListener(new Printer("fullvideo"));
        fullVideo.loadCustomNetworkAd(activity, extras("fullvideo-unit"));
        if (fullVideo.isAdReady()) {
            fullVideo.show(activity);
            clickThenClose(content);
        }

        CustomRewardVideoAdapter rewardVideo = (CustomRewardVideoAdapter) create("com.hz.sdk.mi.MIRewardVideoAdapter");
        rewardVideo.setImpressionListener(new Printer("rewardvideo"));
        rewardVideo.loadCustomNetworkAd(activity, extras("rewardvideo-unit"));
        if (rewardVideo.isAdReady()) {
            rewardVideo.show(activity);
            clickThenClose(content);
        }
    }

    /**
     * A new map on every call, so each adapter gets its own extras under the app_id and unit_id
     * keys.
     */
    private static Map<String, Object> extras(String unitId) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("app_id", "example-app");
        extras.put("unit_id", unitId);
        return extras;
    }

    private static HZBaseAdAdapter create(String className) {
        HZBaseAdAdapter adapter = CustomAdapterFactory.createAdapter(className);
        // The label comes from the adapter's space type, so an interstitial adapter's load
        // callbacks print as "[interstitial] onAdLoadStart" and so on.
        adapter.setLoadListener(new Printer(adapter.getSpaceType()));
        return adapter;
    }

    /** What a user does with the shown ad: clicks it, then its close control. */
    private static void clickThenClose(ViewGroup parent) {
        // The newest child is taken as the ad view; it must be a ViewGroup whose child at index 1
        // is the close control.
        ViewGroup adView = (ViewGroup) parent.getChildAt(parent.getChildCount() - 1);
        adView.performClick();
        adView.getChildAt(1).performClick();
    }

    /**
     * One class implements every listener so a single type can be handed to any format; its one
     * onReward serves each interface that declares it.
     */
    private static class Printer implements HZAdLoadListener, InnerBannerListener, CustomSplashEventListener,
            CustomInterstitialEventListener, CustomFullScreenVideoEventListener, CustomRewardVideoEventListener {
        private final String format;

        Printer(String format) {
            this.format = format;
        }

        private void print(String callback) {
            // Each line is the label in brackets followed by the callback, as in "[splash]
            // onSplashAdShow".
            System.out.println("[" + format + "] " + callback);
        }

        @Override public void onAdLoadStart() { print("onAdLoadStart"); }
        @Override public void onAdDataLoaded() { print("onAdDataLoaded"); }
        @Override public void onAdCacheLoaded() { print("onAdCacheLoaded"); }
        @Override public void onAdLoadError(String code, String message) { print("onAdLoadError " + code + " " + message); }
        @Override public void onBannerLoaded(boolean isRefresh) { print("onBannerLoaded isRefresh=" + isRefresh); }
        @Override public void onBannerFailed(boolean isRefresh, AdError adError) { print("onBannerFailed " + adError.getCode() + " " + adError.getMessage()); }
        @Override public void onSplashAdShow() { print("onSplashAdShow"); }
        @Override public void onSplashAdClicked() { print("onSplashAdClicked"); }
        @Override public void onSplashAdDismiss() { print("onSplashAdDismiss"); }
        @Override public void onInterstitialAdShow() { print("onInterstitialAdShow"); }
        @Override public void onInterstitialAdClicked() { print("onInterstitialAdClicked"); }
        @Override public void onInterstitialAdClose() { print("onInterstitialAdClose"); }
        @Override public void onInterstitialAdVideoError(String code, String message) { print("onInterstitialAdVideoError " + code + " " + message); }
        @Override public void onFullScreenVideoAdPlayStart() { print("onFullScreenVideoAdPlayStart"); }
        @Override public void onFullScreenVideoAdPlayClicked() { print("onFullScreenVideoAdPlayClicked"); }
        @Override public void onFullScreenVideoAdPlayEnd() { print("onFullScreenVideoAdPlayEnd"); }
        @Override public void onFullScreenVideoAdClosed() { print("onFullScreenVideoAdClosed"); }
        @Override public void onFullScreenVideoAdPlayFailed(String code, String message) { print("onFullScreenVideoAdPlayFailed " + code + " " + message); }
        @Override public void onRewardedVideoAdPlayStart() { print("onRewardedVideoAdPlayStart"); }
        @Override public void onRewardedVideoAdPlayClicked() { print("onRewardedVideoAdPlayClicked"); }
        @Override public void onRewardedVideoAdPlayEnd() { print("onRewardedVideoAdPlayEnd"); }
        @Override public void onRewardedVideoAdClosed() { print("onRewardedVideoAdClosed"); }
        @Override public void onReward() { print("onReward"); }
    }
}
