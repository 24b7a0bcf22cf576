/*
 * Loads banner ads on top of the shared ad manager. startLoadAd reads the "banner" strategy map
 * and filters it through checkStrategyAdapter. It then packs the caller's view, size, flags and
 * listener into a BannerLoadParams and hands that to the base class's startLoadAd. The base class
 * calls back into this class: createFormatMediationManager copies the params into a
 * BannerMediationManager, getAdAdapter maps a source name to an adapter, and the two callback
 * methods report early outcomes to the listener. One shared instance is kept, and its context is
 * refreshed on each lookup.
 */
package com.hz.sdk.banner.common;

import android.content.Context;

import com.hz.sdk.banner.api.HZBannerView;
import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.bll.NetWorkSdkManager;
import com.hz.sdk.core.common.base.CommonAdManager;
import com.hz.sdk.core.common.base.CommonMediationManager;
import com.hz.sdk.core.common.base.CustomAdapterFactory;
import com.hz.sdk.core.model.dto.AdSize;
import com.hz.sdk.core.model.dto.SdkStrategyInfo;
import com.hz.sdk.core.utils.LogUtils;

import java.util.List;
import java.util.Map;

public class AdLoadManager extends CommonAdManager<BannerLoadParams> {

    /**
     * Fully qualified class names, held only as strings here and passed to CustomAdapterFactory by
     * getAdAdapter.
     */
    public static final String GDT_BANNER_ADAPTER = "com.hz.sdk.gdt.GDTBannerAdapter";
    public static final String TT_BANNER_ADAPTER = "com.hz.sdk.tt.TTBannerAdapter";
    public static final String TTM_BANNER_ADAPTER = "com.hz.sdk.ttm.TTMBannerAdapter";
    public static final String M4399_BANNER_ADAPTER = "com.hz.sdk.m4399.M4399BannerAdapter";
    public static final String TOPON_BANNER_ADAPTER = "com.hz.sdk.topon.ToponBannerAdapter";
    public static final String MI_BANNER_ADAPTER = "com.hz.sdk.mi.MIBannerAdapter";

    /**
     * Created lazily by getInstance and reused by every later call.
     */
    public static AdLoadManager instance;

    public static AdLoadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoadManager(context);
        }
        // Runs on every call, not only on creation, so the shared instance is handed the latest
        // caller's context.
        instance.refreshContext(context);
        return instance;
    }

    public AdLoadManager(Context context) {
        super(context);
    }

    @Override
    public CommonMediationManager createFormatMediationManager(BannerLoadParams mediationManagerInitParams) {
        // Each load gets its own mediation manager, which carries that load's view, listener,
        // refresh flag, size type, size and show location.
        BannerMediationManager bannerMediationManager = new BannerMediationManager(mediationManagerInitParams.context);
        bannerMediationManager.setBannerView(mediationManagerInitParams.bannerView);
        bannerMediationManager.setCallbackListener(mediationManagerInitParams.callbackListener);
        bannerMediationManager.setRefresh(mediationManagerInitParams.isRefresh);
        bannerMediationManager.setBannerSizeType(mediationManagerInitParams.bannerSizeType);
        bannerMediationManager.setAdSize(mediationManagerInitParams.adSize);
        bannerMediationManager.setShowLocation(mediationManagerInitParams.showLocation);
        return bannerMediationManager;
    }

    @Override
    public HZBaseAdAdapter getAdAdapter(String adSource) {
        String adAdapterClassName;
        // A known source picks its adapter class, so "tt" resolves to TTBannerAdapter; any other
        // name returns null instead of an adapter.
        switch (adSource) {
            case "gdt":
                adAdapterClassName = GDT_BANNER_ADAPTER;
                break;
            case "tt":
                adAdapterClassName = TT_BANNER_ADAPTER;
                break;
            case "ttm":
                adAdapterClassName = TTM_BANNER_ADAPTER;
                break;
            case "m4399":
                adAdapterClassName = M4399_BANNER_ADAPTER;
                break;
            case "topon":
                adAdapterClassName = TOPON_BANNER_ADAPTER;
                break;
            case "mi":
                adAdapterClassName = MI_BANNER_ADAPTER;
                break;
            default:
                return null;
        }
        return CustomAdapterFactory.createAdapter(adAdapterClassName);
    }

    @Override
    public void onCallbacInternalError(BannerLoadParams mediationManagerInitParams, String networkSdkName, AdError adError) {
        // With no params there is no listener to tell, so the error is dropped. The failure is
        // passed on with the refresh flag, so the listener can tell a failed refresh from a failed
        // first load.
        if (mediationManagerInitParams == null) {
            return;
        }
        if (mediationManagerInitParams.callbackListener != null) {
            mediationManagerInitParams.callbackListener.onBannerFailed(mediationManagerInitParams.isRefresh, adError);
        }
    }

    @Override
    public void onCallbackOfferHasExist(BannerLoadParams mediationManagerInitParams, String networkSdkName) {
        if (mediationManagerInitParams == null) {
            return;
        }
        // An offer that already exists counts as success and is reported through onBannerLoaded
        // with the same refresh flag.
        if (mediationManagerInitParams.callbackListener != null) {
            mediationManagerInitParams.callbackListener.onBannerLoaded(mediationManagerInitParams.isRefresh);
        }
    }

    /**
     * 执行加载banner 广告
     */
    public void startLoadAd(Context context,
                            HZBannerView bannerView,
                            int bannerSizeType,
                            AdSize bannerAdSize,
                            boolean isRefresh,
                            String showLocation,
                            InnerBannerListener callbackListener) {
        // A missing or empty strategy ends the load with only a log line, and the listener is
        // never called on this path.
        Map<String, SdkStrategyInfo> sdkStrategyInfoMap = NetWorkSdkManager.getInstance().getSpaceStrategyMap("banner");
        if (sdkStrategyInfoMap == null || sdkStrategyInfoMap.isEmpty()) {
            LogUtils.i("[banner] start load ad, strategy is null !!! ");
            return;
        }
        // The strategy-check stat is recorded only once a strategy exists. The adapter-check stat
        // is recorded only after at least one strategy passes checkStrategyAdapter.
        HZAdStat.addSdkActionStat("banner", "AD_EVENT_TYPE_LOAD_CHECK_AD_STRATEGY", showLocation);
        List<SdkStrategyInfo> sdkStrategyInfoList = checkStrategyAdapter(sdkStrategyInfoMap);
        if (sdkStrategyInfoList.isEmpty()) {
            LogUtils.i("[banner] check adapter, strategy list is null !!!");
            return;
        }
        HZAdStat.addSdkActionStat("banner", "AD_EVENT_TYPE_LOAD_CHECK_AD_ADAPTER", showLocation);
        BannerLoadParams bannerLoadParams = new BannerLoadParams();
        bannerLoadParams.bannerView = bannerView;
        bannerLoadParams.callbackListener = callbackListener;
        bannerLoadParams.context = context;
        bannerLoadParams.isRefresh = isRefresh;
        bannerLoadParams.bannerSizeType = bannerSizeType;
        bannerLoadParams.adSize = bannerAdSize;
        bannerLoadParams.showLocation = showLocation;
        // The load itself runs with the manager's mApplicationContext, while the caller's context
        // travels inside bannerLoadParams to the mediation manager.
        startLoadAd(mApplicationContext, "banner", bannerLoadParams, sdkStrategyInfoList);
    }


}
