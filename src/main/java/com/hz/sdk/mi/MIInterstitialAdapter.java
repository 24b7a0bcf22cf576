/*
 * Loads and shows one Xiaomi mediation interstitial ad for the host ad framework, reporting
 * progress through the inherited load and impression listeners. A load reads app_id and unit_id
 * from the data map, builds the SDK interstitial loader, then asks MIInitManager to initialize the
 * SDK. Only after init success does it call onCreate and request an ad, while an 8000 ms timer
 * reports failure if init has not answered by then. The load listener keeps the first ad of the
 * returned list, and show() attaches impression callbacks to that stored ad.
 */
package com.hz.sdk.mi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.interstitial.space.CustomInterstitialAdapter;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.interstitialad.MMAdInterstitial;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 小米插屏廣告適配器
 */
public class MIInterstitialAdapter extends CustomInterstitialAdapter {
    private static final String TAG = "[" + MIInterstitialAdapter.class.getSimpleName() + "], ";

    private String mUnitId; //小米廣告位iD
    /**
     * SDK loader created anew on each load for the current unit id; requestAd calls load on it, so
     * it must exist before init success arrives.
     */
    private MMAdInterstitial mmAdInterstitial;
    //拿到廣告對象
    private MMInterstitialAd mMMInterstitialAd;
    /**
     * Set from the load context by casting it to Activity, then handed to the ad config as the
     * insert activity.
     */
    private Activity mActivity;//有些廣告需要
    /**
     * Cleared at the start of each load and after dismiss or render failure; isAdReady() also
     * requires a stored ad, so this flag alone does not make the adapter ready.
     */
    private boolean isReady;//廣告是否加載完成

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Cleared at each load and set by whichever comes first of init success, init failure and the
     * 8000 ms timer; only that one acts, so a load reports one init result.
     */
    Boolean isInitHandled = false;
    /**
     * Receives the result of the load call made in requestAd and turns it into either one load
     * error or the data-loaded and cache-loaded pair.
     */
    private final MMAdInterstitial.InsertAdListener mInsertAdListener = new MMAdInterstitial.InsertAdListener() {
        //廣告請求成功，會獲取到一個廣告列表
        @Override
        public void onInsertAdLoaded(List<MMInterstitialAd> ads) {
            isReady = true;
            // An empty list is reported as a load error with code "0" and leaves mMMInterstitialAd
            // unchanged.
            if (ads.isEmpty()) {
                LogUtils.d("小米广告 插屏ad is null");
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("0", "ad is null");
                }
                return;
            }
            //取列表中的第一個廣告
            mMMInterstitialAd = ads.get(0);
            LogUtils.d("小米广告 插屏加载完成");
            if (mLoadListener != null) {
                // Data-loaded and cache-loaded are signalled back to back, in that order, from the
                // same callback, since the stored ad is already showable.
                mLoadListener.onAdDataLoaded();
                mLoadListener.onAdCacheLoaded();
            }
        }

        @Override
        public void onInsertAdLoadError(MMAdError error) {
            //廣告拉取失敗回調
            LogUtils.e("<小米插屏廣告> 請求廣告失敗: " + error.toString());
            isReady = false;
            if (mLoadListener != null) {
                // The SDK's externalErrorCode is forwarded here, while the reward video adapter
                // forwards errorCode.
                mLoadListener.onAdLoadError(error.externalErrorCode, error.errorMessage);
            }
        }
    };

    @Override
    public String getAdSourceType() {
        return "mi";
    }

    @Override
    public String getAdUnitId() {
        return mUnitId;
    }

    @Override
    public void show(Activity activity) {
        LogUtils.d("<小米广告> 插屏展示");
        mMMInterstitialAd.show(new MMInterstitialAd.AdInsertActionListener() {
                                   @Override
                                   public void onAdShow() {
                                       // 广告展示回调
                                       LogUtils.d("<小米广告> 插屏 onAdShow");
                                       if (mImpressListener != null) {
                                           mImpressListener.onInterstitialAdShow();
                                       }
                                   }

                                   @Override
                                   public void onAdClicked() {
                                       // 广告点击回调
                                       LogUtils.d("<小米广告> 插屏 onAdClicked");
                                       if (mImpressListener != null) {
                                           mImpressListener.onInterstitialAdClicked();
                                       }
                                   }

                                   @Override
                                   public void onAdDismissed() {
                                       // Dismissal and render failure both clear isReady, so the
                                       // same ad is not reported ready again until a new load
                                       // succeeds.
                                       isReady = false;
                                       // 关闭广告回调
                                       LogUtils.d("<小米广告> 插屏 onAdDismissed");
                                       if (mImpressListener != null) {
                                           mImpressListener.onInterstitialAdClose();
                                       }
                                   }

                                   @Override
                                   public void onAdRenderFail(int errorCode, String errorMsg) {
                                       isReady = false;
                                       // 广告渲染失败回调
                                       LogUtils.d("<小米广告> 插屏 onAdRenderFail");
                                       // 广告渲染失败，无法进行展示
                                       if (mImpressListener != null) {
                                           // The numeric render error code is converted to text
                                           // for the video-error callback, for example 5 becomes
                                           // "5".
                                           mImpressListener.onInterstitialAdVideoError(String.valueOf(errorCode), errorMsg);
                                       }
                                   }
                               }
        );
    }

    /**
     * Builds a fresh config per request with 1080x1920 image size, a 450x300 view size and
     * deeplinks allowed; mActivity must already be set by loadCustomNetworkAd.
     */
    public void requestAd() {
        final MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // 传入请求广告的图片宽高（单位：px）
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        // 传入请求广告的展示宽高（单位：px）
        adConfig.viewWidth = 450;
        adConfig.viewHeight = 300;
        //传入展示当前广告的Activity。
        adConfig.setInsertActivity(mActivity);
        //调用这个方法发起广告请求
        mmAdInterstitial.load(adConfig, mInsertAdListener);
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> data) {
        // Missing keys leave the ids empty; present keys go through String.valueOf, so a null
        // value becomes the text "null" and passes the emptiness check below.
        String appId = "";
        String unitId = "";
        if (mLoadListener != null) {
            mLoadListener.onAdLoadStart();
        }
        if (data.containsKey("app_id")) {
            appId = String.valueOf(data.get("app_id"));
        }

        if (data.containsKey("unit_id")) {
            unitId = String.valueOf(data.get("unit_id"));
        }

        // If either id is empty the load ends after one error report, before any SDK object or
        // timer is created.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "小米广告 appid or unitId is empty.");
            }
            return;
        }

        // Cleared before the new request so isAdReady() stays false while this load is in flight,
        // even if an older ad is still stored.
        isReady = false;

        mUnitId = unitId;

        // Replaces any earlier loader; the next step casts the context to Activity, so a
        // non-Activity context throws ClassCastException here.
        mmAdInterstitial = new MMAdInterstitial(context, mUnitId);
        //设置请求广告的Activity
        setActivity((Activity)context);

        HZAdStat.addSdkActionStat(getSpaceType(), "AD_EVENT_TYPE_SOURCE_CHECK_AD_ID", getAdUnitId(), getAdSourceType(), getShowLocation());
        isInitHandled = false;
        // On success onCreate runs before the ad request, in that order; a success arriving after
        // the timer has already reported failure is ignored.
        MIInitManager.getInstance().initSDK(context, data, new MIInitManager.OnInitCallback() {
            @Override
            public void onSuccess() {
                // Whichever of success, error or timer sets the flag first wins, so no ad is
                // requested after a timeout error has been reported.
                if (isInitHandled) {
                    return;
                }
                isInitHandled = true;
                LogUtils.d(TAG + "MI Interstitial, init sdk success!");
                HZAdStat.addSdkActionStat(getSpaceType(), "AD_EVENT_TYPE_CHECK_SDK_INIT", getAdUnitId(), getAdSourceType(), getShowLocation());
                //在调用完初始化接口后调用onCreate()方法
                mmAdInterstitial.onCreate();
                //在初始化成功后才请求广告
                startLoadAd(context, mUnitId);
            }

            @Override
            public void onError() {
                if (isInitHandled) {
                    return;
                }
                isInitHandled = true;
                LogUtils.d(TAG + "MI Interstitial, init sdk fail!");
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", "MI initSDK failed.");
                }
            }
        });
        // 8秒内未初始化成功则报告失败
        final Timer timer = new Timer();
        // Fires once after 8000 ms and cancels itself. Example: init succeeds at 2000 ms, the task
        // still runs at 8000 ms, finds the flag set and reports nothing.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (!isInitHandled) {
                    isInitHandled = true;
                    LogUtils.d(TAG + "MI Interstitial, init sdk fail!1111111");
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("", "MI Interstitial initSDK failed.");
                    }
                }
            }
        }, 8000);
    }

    /**
     * 初始化成功后调用<br>
     * 请求广告并设置广告监听器<br>
     *
     * @param unitId 广告位Id
     */
    public void startLoadAd(Context context, String unitId) {
        // The context parameter is unused and unitId is only logged; the request itself uses the
        // loader built from mUnitId.
        LogUtils.d("小米广告 插屏id:" + unitId);
        requestAd();
    }


    @Override
    public boolean isAdReady() {
        // The stored ad is null until the first non-empty list arrives and after destory(), so
        // both checks are needed.
        return isReady && mMMInterstitialAd != null;
    }

    @Override
    public void destory() {
        // Drops both SDK references so isAdReady() turns false; show() must not be called after
        // this.
        mmAdInterstitial = null;
        mMMInterstitialAd = null;

    }
}
