/*
 * Loads and shows a Xiaomi mediation splash ad inside the host-provided container in one step.
 * loadCustomNetworkAd validates app_id and unit_id, creates the SDK splash object and initializes
 * the SDK through MIInitManager. On success it calls onCreate and then requestAd, which loads with
 * a 1000 ms splash timeout and renders directly into mContainer. There is no separate ready state:
 * the cache-loaded signal is sent when the ad is actually shown, and SDK errors are forwarded as
 * load errors. Unlike the interstitial and reward adapters there is no init timer or one-result
 * flag.
 */
package com.hz.sdk.mi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;

import com.hz.sdk.ad.plugin.mi.R;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.splash.space.CustomSplashAdapter;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import java.util.Map;

/**
 * 小米開屏廣告適配器
 */
public class MISplashAdapter extends CustomSplashAdapter {
    private static final String TAG = "[" + MISplashAdapter.class.getSimpleName() + "], ";
    //廣告位Id
    private String mUnitId;

    private Activity mActivity;//有些廣告需要

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Passed as the SDK splash timeout in milliseconds on each request; nothing in this class
     * changes it.
     */
    private int timeout = 1000;

    private MMAdSplash mAdSplash;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> data) {
        String appId = "";
        String unitId = "";
        if (mLoadListener != null) {
            mLoadListener.onAdLoadStart();
        }

        if (data.containsKey("app_id")) {
            // String.valueOf turns a null value into the text "null", which passes the emptiness
            // check below.
            appId = String.valueOf(data.get("app_id"));
        }

        if (data.containsKey("unit_id")) {
            unitId = String.valueOf(data.get("unit_id"));
        }

        // If either id is empty the load ends after one error report, before any SDK object is
        // created or init is requested.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "GTD appid or unitId is empty.");
            }
            return;
        }

        mUnitId = unitId;

        // Replaces any earlier splash object; the next step casts the context to Activity, so a
        // non-Activity context throws ClassCastException.
        mAdSplash = new MMAdSplash(context, mUnitId);
        //设置请求广告的Activity
        setActivity((Activity) context);

        HZAdStat.addSdkActionStat(getSpaceType(), "AD_EVENT_TYPE_SOURCE_CHECK_AD_ID", getAdUnitId(), getAdSourceType(), getShowLocation());
        // Both callbacks act whenever they run, and if init never answers this load reports no
        // result at all.
        MIInitManager.getInstance().initSDK(context, data, new MIInitManager.OnInitCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d(TAG + "MI Splash, init sdk success! " + mUnitId);
                HZAdStat.addSdkActionStat(getSpaceType(), "AD_EVENT_TYPE_CHECK_SDK_INIT", getAdUnitId(), getAdSourceType(), getShowLocation());
                //在调用完初始化接口后调用onCreate()方法
                mAdSplash.onCreate();
                //在初始化成功后才请求广告
                requestAd();
            }

            @Override
            public void onError() {
                LogUtils.d(TAG + "MI Splash, init sdk fail!");
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", "MI initSDK failed.");
                }
            }
        });
    }

    /**
     * Loads into mContainer, which comes from the parent class and must already hold the host's
     * view when init succeeds.
     */
    private void requestAd() {
        final MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // 传入请求广告的图片宽高（单位：px）
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        // 传入请求广告的展示宽高（单位：px）
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        // 开屏超时时间(毫秒)
        adConfig.splashAdTimeOut = timeout;

        //传入展示当前广告的Activity。
        adConfig.setSplashActivity(mActivity);
        // The ad is rendered into this container as part of the load call rather than through a
        // separate show step.
        adConfig.setSplashContainer(mContainer);
        // 设置宣传语展示颜色，字体颜色
        adConfig.sloganColor = Color.RED;
        // 请求开屏广告
        //调用这个方法发起广告请求
        mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            //广告跳过回调
            @Override
            public void onAdSkip() {
                LogUtils.d("<小米广告> Splash onAdSkip");
            }

            // 广告错误回调
            @Override
            public void onError(MMAdError error) {
                LogUtils.d("<小米广告> Splash onError, " + 1 + error.toString());
                if (mLoadListener != null) {
                    // Appending to an empty string turns the integer errorCode into text before it
                    // is sent as a load error.
                    mLoadListener.onAdLoadError(error.errorCode + "", error.errorMessage);
                }
            }

            // 广告显示回调
            @Override
            public void onAdShow() {
                LogUtils.d("<小米广告> Splash onAdShow");
                // Load and display happen together, so cache-loaded is sent only when the ad
                // appears, just before the show impression.
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdShow();
                }
            }

            // 广告点击回调
            @Override
            public void onAdClicked() {
                // A short toast with the ad_click string is shown on mActivity before the host is
                // told of the click.
                Toast.makeText(mActivity, R.string.ad_click, Toast.LENGTH_SHORT).show();
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdClicked();
                }
            }

            // 广告关闭回调
            @Override
            public void onAdDismissed() {
                LogUtils.d("<小米广告> Splash onAdDismissed");
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }
        });
    }

    @Override
    public void destory() {
        // Only logs; mAdSplash and mActivity keep their references.
        LogUtils.d("<小米广告> Splash destory");
    }

    @Override
    public String getAdSourceType() {
        return "mi";
    }

    @Override
    public String getAdUnitId() {
        return mUnitId;
    }
}
