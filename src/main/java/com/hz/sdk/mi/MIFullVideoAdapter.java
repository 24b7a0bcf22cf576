/*
 * Adapts the Xiaomi full-screen interstitial SDK to the host's CustomFullScreenVideoAdapter.
 * loadCustomNetworkAd validates app_id and unit_id, creates the interstitial loader and asks
 * MIInitManager to initialize. The first init result either reports an error or calls onCreate and
 * requestAd, whose result arrives in the shared listener field. A loaded ad is stored with isReady
 * set, which isAdReady reports; show then attaches the interaction listener, plays the ad and
 * clears isReady. Load events go to mLoadListener and playback events to mImpressionListener.
 */
package com.hz.sdk.mi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.fullvideo.space.CustomFullScreenVideoAdapter;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MIFullVideoAdapter extends CustomFullScreenVideoAdapter {
    private static final String TAG = "[" + MIFullVideoAdapter.class.getSimpleName() + "]" + ", ";
    private MMAdFullScreenInterstitial mVerFullScreenInterstitial;
    /**
     * Latest ad delivered by a successful load; it is replaced on the next success and not cleared
     * by show.
     */
    private MMFullScreenInterstitialAd mmFullScreenInterstitialAd;

    /**
     * True only between a successful load and the next load or completed show call.
     */
    private boolean isReady;
    private String mUnitId;

    /**
     * Taken from the load context and passed to the SDK by requestAd as the insert activity.
     */
    private Activity mActivity;
    /**
     * Cleared at each load and set by whichever comes first of init success, init failure and the
     * 8 s timer; only that one acts, so a load reports one init result.
     */
    Boolean isInitHandled = false;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }


    /**
     * The interaction listener is attached just before showAd, so callbacks reach the current
     * mImpressionListener. If no ad was loaded, the resulting exception is caught below, logged
     * and reported as a failed play.
     */
    @Override
    public void show(Activity activity) {
        LogUtils.d("<小米广告> 点击展示全屏视频广告:" + activity);

        try {
            // With a null activity nothing is shown and only a log line is written, yet isReady is
            // still cleared below.
            if (activity != null) {
                //设置广告互动监听者
                mmFullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFullScreenInterstitialAd ad) {
                        LogUtils.d("<小米广告>  全屏视频 onAdShown");
                        if (mImpressionListener != null) {
                            mImpressionListener.onFullScreenVideoAdPlayStart();
                        }
                    }

                    @Override
                    public void onAdClicked(MMFullScreenInterstitialAd ad) {
                        LogUtils.d("<小米广告>  全屏视频 onAdClicked");
                        if (mImpressionListener != null) {
                            mImpressionListener.onFullScreenVideoAdPlayClicked();
                        }
                    }

                    @Override
                    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                        LogUtils.d("<小米广告>  全屏视频 onAdVideoComplete");
                        if (mImpressionListener != null) {
                            // Completion reports play end and then the reward in the same
                            // callback. The skip callback below reports neither.
                            mImpressionListener.onFullScreenVideoAdPlayEnd();
                            mImpressionListener.onReward();
                        }
                    }

                    @Override
                    public void onAdClosed(MMFullScreenInterstitialAd ad) {
                        LogUtils.d("<小米广告>  全屏视频 onAdClosed");
                        if (mImpressionListener != null) {
                            mImpressionListener.onFullScreenVideoAdClosed();
                        }
                    }

                    @Override
                    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                        LogUtils.d("<小米广告>  全屏视频 onAdVideoSkipped");
                    }

                    @Override
                    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMessage) {
                        LogUtils.d("<小米广告>  全屏视频 onAdRenderFail");
                        if (mImpressionListener != null) {
                            mImpressionListener.onFullScreenVideoAdPlayFailed(errorCode + "", errorMessage);
                        }
                    }
                });
                mmFullScreenInterstitialAd.showAd(activity);
            } else {
                LogUtils.d("<小米广告>  激励视频 失败");
            }

            // Reached only if no exception was thrown; on the catch path isReady keeps its
            // previous value.
            isReady = false;

        } catch (Throwable e) {
            LogUtils.i(TAG + "<小米广告>  全屏视频" + ", show fail", e);
            if (mImpressionListener != null) {
                mImpressionListener.onFullScreenVideoAdPlayFailed("", "MI FullScreen show failed.");
            }
        }
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras) {
        String appId = "";
        String unitId = "";
        if (mLoadListener != null) {
            mLoadListener.onAdLoadStart();
        }

        if (serviceExtras.containsKey("app_id")) {
            appId = String.valueOf(serviceExtras.get("app_id"));
        }
        if (serviceExtras.containsKey("unit_id")) {
            unitId = String.valueOf(serviceExtras.get("unit_id"));
        }
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(unitId)) {
            mUnitId = unitId;
            // Cleared so isAdReady is false while the new load runs, even though the previous ad
            // object is still held.
            isReady = false;
            mVerFullScreenInterstitial = new MMAdFullScreenInterstitial(context, mUnitId);
            setActivity((Activity) context);

            HZAdStat.addSdkActionStat(getSpaceType(), "AD_EVENT_TYPE_SOURCE_CHECK_AD_ID", getAdUnitId(), getAdSourceType(), getShowLocation());
            // Reset before initSDK because MIInitManager may call onSuccess synchronously for an
            // app id it already initialized.
            isInitHandled = false;
            MIInitManager.getInstance().initSDK(context, serviceExtras, new MIInitManager.OnInitCallback() {
                @Override
                public void onSuccess() {
                    if (isInitHandled) {
                        return;
                    }
                    isInitHandled = true;
                    LogUtils.d(TAG + "MI FullScreen, init sdk success!" + mUnitId);
                    HZAdStat.addSdkActionStat(getSpaceType(), "AD_EVENT_TYPE_CHECK_SDK_INIT", getAdUnitId(), getAdSourceType(), getShowLocation());
                    // onCreate on the loader runs before requestAd issues the load.
                    mVerFullScreenInterstitial.onCreate();
                    startLoadAd();
                }

                @Override
                public void onError() {
                    if (isInitHandled) {
                        return;
                    }
                    isInitHandled = true;
                    LogUtils.d(TAG + "MI FullScreen, init sdk fail!");
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("", "MI initSDK failed.");
                    }
                }
            });
            // Fires once, 8000 ms after the request. It reports a load error if neither init
            // callback has run yet, and its thread ends.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    if (!isInitHandled) {
                        isInitHandled = true;
                        LogUtils.d(TAG + "MI FullScreen, init sdk fail!1111111");
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError("", "MI FullScreen initSDK failed.");
                        }
                    }
                }
            }, 8 * 1000);
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "MI appid or unitId is empty.");
            }
        }
    }

    public void startLoadAd() {
        requestAd();
    }


    /**
     * Needs mVerFullScreenInterstitial and mActivity from a prior load call. It requests a
     * portrait 1080x1920 ad, and the result arrives in mFullScreenInterstitialAdListener.
     */
    public void requestAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.setInsertActivity(mActivity);
        mVerFullScreenInterstitial.load(adConfig, mFullScreenInterstitialAdListener);
    }

    /**
     * One listener instance serves every request made by this adapter.
     */
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd interstitialAd) {
            // A null ad is reported as an error and leaves isReady false and the previous ad in
            // place.
            if (interstitialAd == null) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("0","ad is null");
                }
                return;
            }
            mmFullScreenInterstitialAd = interstitialAd;
            LogUtils.e("<小米全屏視頻> , 请求成功: ");
            isReady = true;
            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }

        }

        // The error is only passed on; no retry is scheduled.
        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError error) {
            LogUtils.e("<小米全屏視頻> , 請求錯誤: " + error.toString());
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(error.errorCode + "", error.errorMessage);
            }
        }
    };

    @Override
    public boolean isAdReady() {
        // Both must hold: a load succeeded since the last load or show, and an ad object exists.
        return isReady && mmFullScreenInterstitialAd != null;
    }

    @Override
    public String getAdUnitId() {
        return mUnitId;
    }

    @Override
    public String getAdSourceType() {
        return "mi";
    }
}
