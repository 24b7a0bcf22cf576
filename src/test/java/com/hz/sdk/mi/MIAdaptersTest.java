package com.hz.sdk.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hz.sdk.Callbacks;
import com.hz.sdk.banner.api.HZBannerView;
import com.hz.sdk.banner.space.CustomBannerAdapter;
import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.common.base.CustomAdapterFactory;
import com.hz.sdk.fullvideo.space.CustomFullScreenVideoAdapter;
import com.hz.sdk.interstitial.space.CustomInterstitialAdapter;
import com.hz.sdk.rewardvideo.space.CustomRewardVideoAdapter;
import com.hz.sdk.splash.space.CustomSplashAdapter;
import com.xiaomi.ad.mediation.MMAdStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MIAdaptersTest {
    private Activity activity;
    private ViewGroup content;
    private final Callbacks callbacks = new Callbacks();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Interstitial and video ads shown on the Activity are put into this content view.
        content = activity.findViewById(android.R.id.content);
    }

    private static Map<String, Object> extras(String appId, String unitId) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("app_id", appId);
        extras.put("unit_id", unitId);
        return extras;
    }

    private <T extends HZBaseAdAdapter> T create(String className) {
        @SuppressWarnings("unchecked")
        T adapter = (T) CustomAdapterFactory.createAdapter(className);
        // Every adapter reports its load events to the shared callbacks.
        adapter.setLoadListener(callbacks);
        return adapter;
    }

    /** Clicks the stand-in's ad, the last view in parent, then its close control. */
    private static void clickThenClose(ViewGroup parent) {
        ViewGroup adView = (ViewGroup) parent.getChildAt(parent.getChildCount() - 1);
        adView.performClick();
        adView.getChildAt(1).performClick();
    }

    @Test
    public void splashShowsInItsContainerAndToastsOnClick() {
        CustomSplashAdapter adapter = create("com.hz.sdk.mi.MISplashAdapter");
        adapter.setImpressionListener(callbacks);
        FrameLayout container = new FrameLayout(activity);
        adapter.setContainer(container);
        adapter.loadCustomNetworkAd(activity, extras("app", "splash-unit"));
        // The splash has no data-loaded step and shows itself in the container as soon as it
        // loads.
        assertEquals(Arrays.asList("onAdLoadStart", "onAdCacheLoaded", "show"), callbacks.names);

        clickThenClose(container);
        // The adapter toasts on click, and Robolectric records the latest toast.
        assertEquals("Ad clicked", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("onAdLoadStart", "onAdCacheLoaded", "show", "click", "close"), callbacks.names);
        // Close took the ad view out of the container again.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        CustomInterstitialAdapter adapter = create("com.hz.sdk.mi.MIInterstitialAdapter");
        adapter.setImpressListener(callbacks);
        adapter.loadCustomNetworkAd(activity, extras("app", "insert-unit"));
        // Unlike the splash, the interstitial reports data loaded before cache loaded.
        assertEquals(Arrays.asList("onAdLoadStart", "onAdDataLoaded", "onAdCacheLoaded"), callbacks.names);
        assertTrue(adapter.isAdReady());
        // The load also logs a check event that names the source type and the unit id.
        assertTrue(Callbacks.loggedEvents().stream().anyMatch(e -> e.startsWith("AD_EVENT_TYPE_SOURCE_CHECK_AD_ID")
                && e.contains("adSourceType=mi") && e.contains("adUnitId=insert-unit")));

        callbacks.names.clear();
        adapter.show(activity);
        clickThenClose(content);
        assertEquals(Arrays.asList("show", "click", "close"), callbacks.names);
        // Showing uses up the ad, so it is no longer ready.
        assertFalse(adapter.isAdReady());
    }

    @Test
    public void fullScreenVideoPlaysToItsEndAndRewards() {
        CustomFullScreenVideoAdapter adapter = create("com.hz.sdk.mi.MIFullVideoAdapter");
        adapter.setImpressionListener(callbacks);
        adapter.loadCustomNetworkAd(activity, extras("app", "full-unit"));
        // The full-screen video reports no data-loaded step.
        assertEquals(Arrays.asList("onAdLoadStart", "onAdCacheLoaded"), callbacks.names);
        assertTrue(adapter.isAdReady());

        callbacks.names.clear();
        adapter.show(activity);
        clickThenClose(content);
        assertEquals(Arrays.asList("show", "playEnd", "reward", "click", "close"), callbacks.names);
        assertFalse(adapter.isAdReady());
    }

    @Test
    public void rewardVideoPlaysToItsEndAndRewards() {
        CustomRewardVideoAdapter adapter = create("com.hz.sdk.mi.MIRewardVideoAdapter");
        adapter.setImpressionListener(callbacks);
        adapter.loadCustomNetworkAd(activity, extras("app", "reward-unit"));
        assertEquals(Arrays.asList("onAdLoadStart", "onAdDataLoaded", "onAdCacheLoaded"), callbacks.names);
        assertTrue(adapter.isAdReady());

        callbacks.names.clear();
        adapter.show(activity);
        clickThenClose(content);
        // Same order as the full-screen video: the end and the reward are reported before any user
        // action.
        assertEquals(Arrays.asList("show", "playEnd", "reward", "click", "close"), callbacks.names);
        assertFalse(adapter.isAdReady());
    }

    @Test
    public void initManagerInitsOnceForAnAppIdThatSucceeded() {
        List<String> results = new ArrayList<>();
        MIInitManager.OnInitCallback callback = new MIInitManager.OnInitCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onError() {
                results.add("error");
            }
        };
        // The first init for "init-a" calls the SDK and succeeds.
        MIInitManager.getInstance().initSDK(activity, extras("init-a", "unit"), callback);
        MMAdStandIn.failNext(1, "init failed");
        // "init-a" already succeeded, so the SDK is not called, the armed failure stays, and
        // success is reported again.
        MIInitManager.getInstance().initSDK(activity, extras("init-a", "unit"), callback);
        // A new app id calls the SDK, which takes the armed failure.
        MIInitManager.getInstance().initSDK(activity, extras("init-b", "unit"), callback);

        assertEquals(Arrays.asList("success", "success", "error"), results);
    }

    @Test
    public void emptyUnitIdReportsAnErrorAndCallsNoSdk() {
        // Armed before the load: if the adapter called the SDK, this error would be consumed.
        MMAdStandIn.failNext(1, "must stay armed");
        CustomRewardVideoAdapter adapter = create("com.hz.sdk.mi.MIRewardVideoAdapter");
        adapter.loadCustomNetworkAd(activity, extras("app", ""));

        // The empty code gives two spaces, and the message names the empty id.
        assertEquals(Arrays.asList("onAdLoadStart", "onAdLoadError  MI appid or unitId is empty."), callbacks.names);
        // The failure is still armed, which shows no SDK call was made; taking it also keeps it
        // from reaching later tests.
        assertNotNull(MMAdStandIn.takeError());
    }

    @Test
    public void failingInitOrLoadReachesOnAdLoadError() {
        MMAdStandIn.failNext(7, "init failed");
        // A new app id meets the armed failure in init, and the adapter reports that with an empty
        // code.
        create("com.hz.sdk.mi.MIFullVideoAdapter").loadCustomNetworkAd(activity, extras("failing-app", "full-unit"));
        // "app" is initialised first, so the next armed failure is taken by the load and reported
        // with the SDK's own code and message.
        MIInitManager.getInstance().initSDK(activity, extras("app", "insert-unit"));
        MMAdStandIn.failNext(204, "no fill");
        create("com.hz.sdk.mi.MIInterstitialAdapter").loadCustomNetworkAd(activity, extras("app", "insert-unit"));

        assertEquals(Arrays.asList("onAdLoadStart", "onAdLoadError  MI initSDK failed.",
                "onAdLoadStart", "onAdLoadError 204 no fill"), callbacks.names);
    }

    /** Waits past the adapters' 8 s init timer and 10 s banner retry. */
    @Test
    public void failedLoadReportsOnceAndDestroyedBannerStopsRetrying() throws InterruptedException {
        // Init first, so the armed 404 hits the banner load itself.
        MIInitManager.getInstance().initSDK(activity, extras("app", "banner-unit"));
        CustomBannerAdapter banner = create("com.hz.sdk.mi.MIBannerAdapter");
        banner.setHZBannerView(new HZBannerView(activity));
        MMAdStandIn.failNext(404, "no fill");
        banner.loadCustomNetworkAd(activity, extras("app", "banner-unit"));
        // Destroyed right after the failure, so the later retry must add nothing.
        banner.destory();
        MMAdStandIn.failNext(7, "init failed");
        // Init fails at once, and the adapter's init timer must not add a second error when it
        // runs out.
        create("com.hz.sdk.mi.MIRewardVideoAdapter").loadCustomNetworkAd(activity, extras("failing-reward-app", "reward-unit"));

        // A real sleep, just past the longer of the two timers.
        Thread.sleep(10500);
        // Each failure is reported exactly once.
        assertEquals(Arrays.asList("onAdLoadStart", "onAdLoadError 404 no fill",
                "onAdLoadStart", "onAdLoadError  MI initSDK failed."), callbacks.names);
    }
}
