package com.hz.sdk.core.bll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.hz.sdk.Callbacks;
import com.hz.sdk.banner.api.HZBannerView;
import com.hz.sdk.banner.space.CustomBannerAdapter;
import com.hz.sdk.core.common.base.BaseContext;
import com.hz.sdk.core.common.base.CustomAdapterFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdTrackManagerTest {
    /** The SHA-1 of the certificate bytes "abc". */
    private static final String ABC_SHA1 = "A9993E364706816ABA3E25717850C26C9CD0D89D";

    private Application application;
    private PackageInfo packageInfo;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        BaseContext.setContext(application);
        ParameterManager.setChannelId("huawei");
        // The real SHA-1 is static state shared between tests; clearing it makes reportAppInit
        // start from "not set".
        ParameterManager.setAppRealSha1(null);
        // Robolectric's shadow lets the test edit the package info that the app's PackageManager
        // returns; the fields set here and in tests feed the versions and signatures.
        packageInfo = shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName());
        packageInfo.versionName = "3.1";
        packageInfo.setLongVersionCode(31);
    }

    /**
     * The adapter is created by class name and loaded so that it carries source "mi" and the given
     * unit id, which the error event shows as "banner_123".
     */
    private static CustomBannerAdapter loadedMiBanner(String unitId) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomBannerAdapter adapter = (CustomBannerAdapter) CustomAdapterFactory.createAdapter("com.hz.sdk.mi.MIBannerAdapter");
        adapter.setHZBannerView(new HZBannerView(activity));
        Map<String, Object> extras = new HashMap<>();
        extras.put("app_id", "track-app");
        extras.put("unit_id", unitId);
        adapter.loadCustomNetworkAd(activity, extras);
        return adapter;
    }

    @Test
    public void reportsAdRequestErrorUnderChannelVersionAndSource() {
        AdTrackManager.reportAdRequestError(loadedMiBanner("123"), "-1", "no fill");

        // The parameters read space_unit=[code]_message.
        assertTrue(Callbacks.loggedEvents().contains("ERROR_huawei_3.1_31_2.5.7_mi {banner_123=[-1]_no fill}"));
    }

    @Test
    public void logsSourceAndShowFlowEvents() {
        AdTrackManager.onAdSourceEvent(loadedMiBanner("123"), AdTrackManager.NODE_SOURCE_CLICK);
        AdTrackManager.onAdSpaceFlowEvent("banner", AdTrackManager.NODE_SHOW_FLOW_SHOW);

        // Source events end with the ad source, while flow events name only the space.
        assertTrue(Callbacks.loggedEvents().contains("SOURCE_huawei_3.1_31_2.5.7_mi {banner=9_Click}"));
        assertTrue(Callbacks.loggedEvents().contains("SHOW_huawei_3.1_31_2.5.7 {banner=8_ShowAd}"));
    }

    @Test
    public void appInitIsTrueOnlyWhenBothSignaturesAreSetAndEqual() {
        // No signature on the package and no real SHA-1: false.
        AdTrackManager.reportAppInit(application);
        // A certificate is now present, but the real SHA-1 is still null: false.
        packageInfo.signatures = new Signature[]{new Signature("abc".getBytes(StandardCharsets.UTF_8))};
        AdTrackManager.reportAppInit(application);
        // Both are set but they differ: false.
        ParameterManager.setAppRealSha1("0000");
        AdTrackManager.reportAppInit(application);
        // Both are equal: true, the only case here that logs true.
        ParameterManager.setAppRealSha1(ABC_SHA1);
        AdTrackManager.reportAppInit(application);

        String prefix = "INIT_huawei_3.1_31_2.5.7_";
        assertEquals(Arrays.asList(prefix + "false", prefix + "false", prefix + "false", prefix + "true"),
                Arrays.asList(Callbacks.loggedEvents().stream().map(e -> e.substring(0, e.indexOf(' '))).toArray()));
        // The parameters report the SHA-1 computed from the package's signature bytes.
        assertTrue(Callbacks.loggedEvents().get(3).contains("appCurSha1=" + ABC_SHA1));
    }

    @Test
    public void nullAdapterLogsNothing() {
        // A null adapter must neither throw nor log.
        AdTrackManager.reportAdRequestError(null, "-1", "no fill");
        AdTrackManager.onAdSourceEvent(null, AdTrackManager.NODE_SOURCE_CLICK);

        assertEquals(Collections.emptyList(), Callbacks.loggedEvents());
    }
}
