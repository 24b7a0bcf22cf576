/*
 * Base of each format's loader, parameterized by that format's load params. It filters the
 * strategies down to those whose source has an adapter, then builds a format mediation manager
 * from the params and starts its waterfall on that list. Any throwable raised while starting
 * becomes one internal-error callback. Constructing or refreshing it also sets the shared
 * BaseContext.
 */
package com.hz.sdk.core.common.base;

import android.content.Context;

import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.model.dto.SdkStrategyInfo;
import com.hz.sdk.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A format's loader: checks the strategies of its space and starts a mediation manager on them.
 *
 * @param <T> the format's load params
 */
public abstract class CommonAdManager<T> {
    protected Context mApplicationContext;

    public CommonAdManager(Context context) {
        refreshContext(context);
    }

    public void refreshContext(Context context) {
        // Keeps only the application context; BaseContext is overwritten by the latest manager.
        mApplicationContext = context.getApplicationContext();
        BaseContext.setContext(mApplicationContext);
    }

    public abstract CommonMediationManager createFormatMediationManager(T mediationManagerInitParams);

    /**
     * A new adapter for the ad source, or null when this format has none for it.
     */
    public abstract HZBaseAdAdapter getAdAdapter(String adSource);

    public abstract void onCallbacInternalError(T mediationManagerInitParams, String networkSdkName, AdError adError);

    public abstract void onCallbackOfferHasExist(T mediationManagerInitParams, String networkSdkName);

    /**
     * The strategies, in order, whose ad source has an adapter that can be made.
     */
    public List<SdkStrategyInfo> checkStrategyAdapter(Map<String, SdkStrategyInfo> sdkStrategyInfoMap) {
        List<SdkStrategyInfo> sdkStrategyInfoList = new ArrayList<>();
        for (SdkStrategyInfo sdkStrategyInfo : sdkStrategyInfoMap.values()) {
            // The adapter made here only tests that one can be made and is then dropped; the
            // waterfall makes its own. For strategies {mi, x} where x has no adapter, the result
            // is [mi]; an empty map gives an empty list.
            if (getAdAdapter(sdkStrategyInfo.getAdSource()) != null) {
                sdkStrategyInfoList.add(sdkStrategyInfo);
            }
        }
        return sdkStrategyInfoList;
    }

    public void startLoadAd(Context context, String spaceType, T mediationManagerInitParams, List<SdkStrategyInfo> sdkStrategyInfoList) {
        try {
            // A throwable raised synchronously anywhere in startLoad, including inside an
            // adapter's loadCustomNetworkAd, lands in the catch below.
            createFormatMediationManager(mediationManagerInitParams).startLoad(this, sdkStrategyInfoList);
        } catch (Throwable throwable) {
            LogUtils.e("[" + spaceType + "] start load ad fail", throwable);
            // The network name and code are empty; the message is the throwable's toString.
            onCallbacInternalError(mediationManagerInitParams, "", new AdError("", String.valueOf(throwable)));
        }
    }
}
