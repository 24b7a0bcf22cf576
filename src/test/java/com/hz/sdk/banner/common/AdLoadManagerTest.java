package com.hz.sdk.banner.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.hz.sdk.Callbacks;
import com.hz.sdk.banner.api.HZBannerView;
import com.hz.sdk.core.bll.NetWorkSdkManager;
import com.hz.sdk.core.model.dto.SdkStrategyInfo;
import com.hz.sdk.mi.MIInitManager;
import com.xiaomi.ad.mediation.MMAdStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdLoadManagerTest {
    private Activity activity;
    private HZBannerView bannerView;
    private final Callbacks callbacks = new Callbacks();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bannerView = new HZBannerView(activity);
    }

    /**
     * All strategies share app id "banner-app", so once one init succeeds, later loads skip the
     * SDK's init and any armed failure is left for the load itself.
     */
    private static SdkStrategyInfo strategy(String adSource, String unitId) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("app_id", "banner-app");
        extras.put("unit_id", unitId);
        return new SdkStrategyInfo(adSource, extras);
    }

    private void setStrategies(SdkStrategyInfo... strategies) {
        // LinkedHashMap keeps insertion order, which is the order the strategies are tried, under
        // keys "0", "1", and so on.
        Map<String, SdkStrategyInfo> map = new LinkedHashMap<>();
        for (int i = 0; i < strategies.length; i++) {
            map.put(String.valueOf(i), strategies[i]);
        }
        // Replaces the space's strategies on a singleton, so each test installs its own before
        // every load.
        NetWorkSdkManager.getInstance().setSpaceStrategyMap("banner", map);
    }

    private void load() {
        AdLoadManager.getInstance(activity).startLoadAd(activity, bannerView, 1, null, false, "home", callbacks);
    }

    @Test
    public void loadsMiBannerIntoBannerViewAndTracksItsClick() {
        setStrategies(strategy("mi", "banner-unit"));
        load();

        assertEquals(Collections.singletonList("onBannerLoaded false"), callbacks.names);
        ViewGroup adView = (ViewGroup) ((ViewGroup) bannerView.getChildAt(0)).getChildAt(0);
        adView.performClick();
        // The click is logged as a source event; only the end is matched because the start holds
        // the channel and versions.
        assertTrue(Callbacks.loggedEvents().stream().anyMatch(e -> e.endsWith("_mi {banner=9_Click}")));
    }

    @Test
    public void failedStrategyMovesOnToTheNextAndTheLastFailureReachesTheListener() {
        // Initialising here makes the 404 armed below be taken by a load rather than by init.
        MIInitManager.getInstance().initSDK(activity, strategy("mi", "").getServiceExtras());
        // The empty unit id fails inside the adapter, the manager falls back to the second
        // strategy, and only its success reaches the host.
        setStrategies(strategy("mi", ""), strategy("mi", "banner-unit"));
        load();
        assertEquals(Collections.singletonList("onBannerLoaded false"), callbacks.names);

        callbacks.names.clear();
        setStrategies(strategy("mi", ""), strategy("mi", "banner-unit"));
        // The empty unit id fails without calling the SDK, so the second strategy's load takes
        // this 404; as the last failure, it is the one the host sees.
        MMAdStandIn.failNext(404, "no fill");
        load();
        assertEquals(Collections.singletonList("onBannerFailed false 404 no fill"), callbacks.names);

        callbacks.names.clear();
        setStrategies(strategy("mi", "empty-unit"), strategy("mi", "banner-unit"));
        // The first strategy gets an empty ad list, which counts as a failure, and the second
        // strategy fills.
        MMAdStandIn.fillNothingNext();
        load();
        assertEquals(Collections.singletonList("onBannerLoaded false"), callbacks.names);
    }

    @Test
    public void noStrategyOrNoAdapterClassCallsNothing() {
        // An empty map, and then sources with no adapter class, must neither call the host nor add
        // a view.
        NetWorkSdkManager.getInstance().setSpaceStrategyMap("banner", new HashMap<>());
        load();
        setStrategies(strategy("gdt", "banner-unit"), strategy("tt", "banner-unit"));
        load();

        assertEquals(Arrays.asList(), callbacks.names);
        assertEquals(0, bannerView.getChildCount());
    }
}
