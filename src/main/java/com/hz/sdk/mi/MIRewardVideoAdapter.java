/*
 * Loads and shows one Xiaomi mediation rewarded video for the host ad framework.
 * loadCustomNetworkAd validates app_id and unit_id, creates the SDK reward-video loader and asks
 * MIInitManager to initialize under the "RewardVideo" tag. The first of init success, init error
 * and an 8000 ms timer wins, and only success calls onCreate and then requestAd. The load listener
 * stores the returned ad and sets isReady, and show() attaches playback callbacks before showing
 * it. Start, click, completion, close and reward go to the impression listener, while playback and
 * show errors go back through the load listener.
 */
package com.hz.sdk.mi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.rewardvideo.space.CustomRewardVideoAdapter;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 小米激勵視頻廣告適配器
 */
public class MIRewardVideoAdapter extends CustomRewardVideoAdapter {
    private static final String TAG = "[" + MIRewardVideoAdapter.class.getSimpleName() + "], ";

    private String mUnitId; //小米廣告位iD
    /**
     * SDK loader created anew on each load; requestAd calls load on it after init success.
     */
    private MMAdRewardVideo mAdRewardVideo;
    //拿到廣告對象
    private MMRewardVideoAd mmRewardVideoAd;
    private Activity mActivity;//有些廣告需要
    /**
     * Set when a non-null ad arrives and cleared at the start of each load and after each show
     * attempt.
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
    // 監聽
    private final MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {

        // 加載成功
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd) {
            // A null ad is reported as a load error with code "0" and leaves both isReady and the
            // stored ad unchanged.
            if (rewardVideoAd == null) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("0", "ad is null");
                }
                return;
            }
            LogUtils.e("<小米激勵視頻> , 请求成功: ");
            // 廣告請求成功，此處可以展示廣告
            mmRewardVideoAd = rewardVideoAd;
            // The ad is stored before the flag and before the listener calls, so a host that
            // checks isAdReady() inside onAdCacheLoaded gets true.
            isReady = true;
            if (mLoadListener != null) {
                mLoadListener.onAdDataLoaded();
                mLoadListener.onAdCacheLoaded();
            }
        }

        // 加載錯誤
        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            LogUtils.e("<小米激勵視頻> , 請求錯誤: " + error.toString());
            // 廣告拉取失敗回調
            if (mLoadListener != null) {
                // Appending to an empty string turns the integer errorCode into text, for example
                // 3 becomes "3".
                mLoadListener.onAdLoadError(error.errorCode + "", error.errorMessage);
            }
        }
    };

    @Override
    public void show(Activity activity) {
        LogUtils.d("<小米广告> 点击展示视频广告:" + activity);
        // The Throwable catch also covers a null mmRewardVideoAd. In that case the error is logged
        // and reported like a playback error, and isReady keeps its previous value.
        try {
            // A null activity skips showing and only logs, yet isReady is still cleared below.
            if (activity != null) {
                LogUtils.d("<小米广告>  激励视频 请求");
                // The interaction listener is attached before showAd so the show event itself is
                // delivered to it.
                mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                    /**
                     * 广告展示回调
                     */
                    @Override
                    public void onAdShown(MMRewardVideoAd ad) {
                        LogUtils.d("<小米广告>  激励视频 onAdShown");
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayStart();
                        }
                    }

                    /**
                     * 广告点击回调
                     */
                    @Override
                    public void onAdClicked(MMRewardVideoAd ad) {
                        LogUtils.d("<小米广告>  激励视频 onAdClicked");
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayClicked();
                        }
                    }

                    @Override
                    public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                        // 广告出错回调
                        LogUtils.d("<小米广告>  激励视频 onAdError");
                        if (mLoadListener != null) {
                            // Playback errors are reported through the load listener rather than
                            // the impression listener.
                            mLoadListener.onAdLoadError(error.errorCode + "", error.errorMessage);
                        }
                    }

                    @Override
                    public void onAdVideoComplete(MMRewardVideoAd ad) {
                        // 激励视频广告播放完成回调
                        LogUtils.d("<小米广告>  激励视频 onAdVideoComplete");
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayEnd();
                        }
                    }

                    @Override
                    public void onAdClosed(MMRewardVideoAd ad) {
                        // 广告关闭回调
                        LogUtils.d("<小米广告>  激励视频 onAdClosed");
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdClosed();
                        }
                    }

                    @Override
                    public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                        // 发放奖励回调
                        LogUtils.d("<小米广告>  激励视频 onAdReward");
                        if (mImpressionListener != null) {
                            mImpressionListener.onReward();
                        }

                    }

                    // A skip is only logged and nothing is forwarded to the host listeners.
                    @Override
                    public void onAdVideoSkipped(MMRewardVideoAd ad) {
                        // 激励视频广告中途跳过
                        LogUtils.d("<小米广告>  激励视频 onAdVideoSkipped");

                    }
                });
                mmRewardVideoAd.showAd(activity);
            } else {
                LogUtils.d("<小米广告>  激励视频 失败");
            }
            // Reached after showAd returns or when the activity was null, so isAdReady() reports
            // false after any show attempt that did not throw.
            isReady = false;
        } catch (Throwable e) {
            LogUtils.i(TAG + "GDT Reward Video, show fail", e);
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "MI RewardVideo show failed.");
            }
        }
    }


    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> data) {
        String appId = "";
        String unitId = "";
        if (mLoadListener != null) {
            mLoadListener.onAdLoadStart();
        }

        if (data.containsKey("app_id")) {
            // toString() is called on the value, so a key mapped to null throws
            // NullPointerException here, whereas the other two adapters use String.valueOf.
            appId = data.get("app_id").toString();
        }

        if (data.containsKey("unit_id")) {
            unitId = data.get("unit_id").toString();
        }

        // If either id is empty the load ends after one error report, before any SDK object, init
        // call or timer is created.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "MI appid or unitId is empty.");
            }
            return;
        }

        // Cleared before the new request so isAdReady() is false while this load is in flight.
        isReady = false;

        mUnitId = unitId;

        // Replaces any earlier loader; the next step casts the context to Activity, so a
        // non-Activity context throws ClassCastException.
        mAdRewardVideo = new MMAdRewardVideo(context, mUnitId);
        //设置请求广告的Activity
        setActivity((Activity) context);

        // The ad-id check event is logged on every valid load; the init event below is logged only
        // on success.
        HZAdStat.addSdkActionStat(getSpaceType(), "AD_EVENT_TYPE_SOURCE_CHECK_AD_ID", getAdUnitId(), getAdSourceType(), getShowLocation());
        isInitHandled = false;
        // The init request carries the "RewardVideo" tag; on success onCreate runs before the ad
        // request, in that order.
        MIInitManager.getInstance().initSDK("RewardVideo", context, data, new MIInitManager.OnInitCallback() {
            @Override
            public void onSuccess() {
                // A success or error that arrives after the timer or the other callback has set
                // the flag does nothing, so one init result is reported per load.
                if (isInitHandled) {
                    return;
                }
                isInitHandled = true;
                LogUtils.d(TAG + "MI RewardVideo, init sdk success!");
                HZAdStat.addSdkActionStat(getSpaceType(), "AD_EVENT_TYPE_CHECK_SDK_INIT", getAdUnitId(), getAdSourceType(), getShowLocation());

                // 在调用完初始化接口后调用onCreate()方法
                mAdRewardVideo.onCreate();
                // 在初始化成功后才请求广告
                startLoadAd();
            }

            @Override
            public void onError() {
                if (isInitHandled) {
                    return;
                }
                isInitHandled = true;
                LogUtils.d(TAG + "MI RewardVideo, init sdk fail!");
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", "MI initSDK failed.");
                }
            }
        });
        // 8秒内未初始化成功则报告失败
        final Timer timer = new Timer();
        // Fires once after 8000 ms and cancels itself. Example: init fails at 3000 ms, the error
        // is reported then, and at 8000 ms the task finds the flag set and stays silent.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (!isInitHandled) {
                    isInitHandled = true;
                    LogUtils.d(TAG + "MI RewardVideo, init sdk fail!1111111");
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("", "MI initSDK failed.");
                    }
                }
            }
        }, 8000);
    }

    /**
     * Requests a full-screen ad with 1080x1920 for both image and view, deeplinks allowed, and
     * passes reward count 5, a reward name and a user id with the request; mActivity must be set
     * first.
     */
    public void requestAd() {
        final MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // 传入请求广告的图片宽高（单位：px）
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        // 传入请求广告的展示宽高（单位：px）
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        // 传入服务器奖励数量（激励广告有效）
        adConfig.rewardCount = 5;
        // 传入服务器奖励名称（激励广告有效）
        adConfig.rewardName = "金币";
        // 传入userID（激励广告有效）
        adConfig.userId = "test1234";
        //传入展示当前广告的Activity。
        adConfig.setRewardVideoActivity(mActivity);
        //调用这个方法发起广告请求
        mAdRewardVideo.load(adConfig, mRewardVideoAdListener);
    }

    /**
     * 初始化成功后调用<br>
     * 请求广告并设置广告监听器<br>
     */
    public void startLoadAd() {

        // Adds nothing to requestAd; it is called after init success and onCreate.
        requestAd();
    }


    @Override
    public boolean isAdReady() {
        // The stored ad is null until the first successful load and after destory(), so both
        // checks are needed.
        return mmRewardVideoAd != null && isReady;
    }

    @Override
    public String getAdSourceType() {
        return "mi";
    }

    @Override
    public String getAdUnitId() {
        return mUnitId;
    }

    @Override
    public void destory() {
        // Runs the parent cleanup first, then drops both SDK references so isAdReady() becomes
        // false.
        super.destory();
        mAdRewardVideo = null;
        mmRewardVideoAd = null;

    }
}
