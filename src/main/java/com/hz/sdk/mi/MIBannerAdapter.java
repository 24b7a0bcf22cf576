/*
 * Adapts the Xiaomi mediation banner SDK to the host's CustomBannerAdapter. loadCustomNetworkAd
 * reads app_id and unit_id, creates the MMAdBanner and asks MIInitManager to initialize; the first
 * init result either reports an error or calls onCreate and startLoadAd. startLoadAd builds a
 * FrameLayout inside mHZBannerView and loads into it, and the first ad of a successful load is
 * reported to mLoadListener and shown at once, with show events going to mImpressionEventListener.
 * Failed loads retry on timers. These timers share isLoadSuccess and mFrameLayout with destory,
 * which cancels the latest retry timer and drops the container.
 */
package com.hz.sdk.mi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hz.sdk.banner.space.CustomBannerAdapter;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.utils.LogUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MIBannerAdapter extends CustomBannerAdapter {
    /**
     * Built from MIInitManager's simple name, so banner log lines carry that class's tag rather
     * than this adapter's.
     */
    private static final String TAG = "[" + MIInitManager.class.getSimpleName() + "]" + ", ";

    /**
     * Set at each load; createLayout later uses it to build the container view.
     */
    private Context mContext;
    private MMAdBanner mAdBanner;
    /**
     * First ad of the latest non-empty load result; showBanner shows it and destory destroys it.
     */
    private MMBannerAd mBannerAd;
    /**
     * Created once by createLayout, added to mHZBannerView and returned by getBannerView. destory
     * sets it to null, and that null is what stops the failure retry loop.
     */
    private FrameLayout mFrameLayout;
    /**
     * Cleared at each load and set by whichever comes first of init success, init failure and the
     * 8 s timer; only that one acts, so a load reports one init result.
     */
    Boolean isInitHandled = false;

    private int mRefreshTime;
    private String mUnitId;

    private Boolean isLoadSuccess = false;
    /**
     * Only the first successful load schedules the 5 s follow-up timer; later successes skip it.
     */
    private Boolean isFirstShowBanner = true;
    /**
     * Holds the latest failure-retry timer so destory can cancel it. Each timer cancels itself
     * when it fires, so only the most recent one can still be pending.
     */
    private Timer mRetryTimer;

    @Override
    public View getBannerView() {
        return mFrameLayout;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serviceExtras) {
        // context must be an Activity, because the init success callback casts it to Activity
        // before loading.
        mContext = context;
        String appId = "";
        String unitId = "";
        if (mLoadListener != null) {
            mLoadListener.onAdLoadStart();
        }

        // String.valueOf turns a key that is present with a null value into the text "null", which
        // is non-empty and passes the check below.
        if (serviceExtras.containsKey("app_id")) {
            appId = String.valueOf(serviceExtras.get("app_id"));
        }
        if (serviceExtras.containsKey("unit_id")) {
            unitId = String.valueOf(serviceExtras.get("unit_id"));
        }
        // Both ids must be non-empty. Otherwise only a load error is reported, and no init, loader
        // or timer is started.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(unitId)) {

            mRefreshTime = 0;
            mUnitId = unitId;
            // Created before init is requested, so the init success callback can call onCreate on
            // it.
            mAdBanner = new MMAdBanner(context, mUnitId);

            HZAdStat.addSdkActionStat(getSpaceType(), "AD_EVENT_TYPE_SOURCE_CHECK_AD_ID", getAdUnitId(), getAdSourceType(), getShowLocation());
            // Reset before initSDK because MIInitManager calls onSuccess synchronously when this
            // app id is already initialized. A reset after the call would let the 8 s timer also
            // report an error.
            isInitHandled = false;
            MIInitManager.getInstance().initSDK(context, serviceExtras, new MIInitManager.OnInitCallback() {
                @Override
                public void onSuccess() {
                    if (isInitHandled) {
                        return;
                    }
                    isInitHandled = true;
                    LogUtils.d(TAG + "MI Banner, init sdk success!");
                    HZAdStat.addSdkActionStat(getSpaceType(), "AD_EVENT_TYPE_CHECK_SDK_INIT", getAdUnitId(), getAdSourceType(), getShowLocation());
                    // onCreate runs before the first load, on the loader created for this request.
                    mAdBanner.onCreate();
                    startLoadAd((Activity) context);
                }

                @Override
                public void onError() {
                    if (isInitHandled) {
                        return;
                    }
                    isInitHandled = true;
                    LogUtils.d(TAG + "MI Banner, init sdk fail!");
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("", "MI initSDK failed.");
                    }
                }
            });
            // Fires once, 8000 ms (8 * 1000) after the request. It reports a load error when
            // neither init callback has run by then, and its thread ends.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    if (!isInitHandled) {
                        isInitHandled = true;
                        LogUtils.d(TAG + "MI Banner, init sdk fail!1111111");
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError("", "MI Banner initSDK failed.");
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

    public void startLoadAd(Activity activity) {
        loadAd(activity);
    }

    /**
     * Reuses the existing container across reloads and clears its children, so each load renders
     * into an empty view. After destory has nulled it, the next call builds a new one and adds it
     * to mHZBannerView again.
     */
    private void createLayout() {
        if (mFrameLayout == null) {
            mFrameLayout = new FrameLayout(mContext);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mHZBannerView.addView(mFrameLayout, layoutParams);
        }
        mFrameLayout.removeAllViews();
    }

    /**
     * Builds a single config (image 640x320, view 600x90, this container and activity). The same
     * object is passed to every retry made from loadBanner.
     */
    private void loadAd(Activity activity) {
        createLayout();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        adConfig.setBannerContainer(mFrameLayout);

        adConfig.setBannerActivity(activity);//这里赋值，上下文
        loadBanner(adConfig);
    }

    /**
     * Starts one load. On success it stores and shows the first ad; on failure it reports the
     * error and schedules a retry with the same config.
     */
    private void loadBanner(final MMAdConfig adConfig) {
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                LogUtils.d("<小米广告> banner 加载成功");
                LogUtils.d("mBannerAd" + mBannerAd + ",list:" + list, "listSize:" + list);
                // A null or empty list is reported as "ad is null" and, unlike a load error,
                // schedules no retry.
                if (list != null && list.size() > 0) {
                    // Set once an ad arrives and never reset. Both retry timers stop reloading
                    // once this is true.
                    isLoadSuccess = true;
                    mBannerAd = list.get(0);
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                    LogUtils.d("mBannerAd:" + mBannerAd);
                    showBanner();
                    if (isFirstShowBanner){
                        isFirstShowBanner = false;
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                if (!isLoadSuccess) {
                                    LogUtils.d("重新加載banner");
                                    loadBanner(adConfig);
                                }
                            }
                        }, 5000);
                    }

                } else if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("0", "ad is null");
                }

            }

            @Override
            public void onBannerAdLoadError(final MMAdError mmAdError) {
                LogUtils.d("<小米广告> banner 加载失败" + mmAdError.errorMessage);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(mmAdError.errorCode), mmAdError.errorMessage);
                }
                // Each failure reports an error and schedules another attempt 10000 ms later with
                // the same config. Failures therefore repeat every 10 s, each with its own error
                // report, until some load succeeds or destory runs.
                final Timer timer = new Timer();
                mRetryTimer = timer;
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        // Skips the reload once any load has succeeded or destory has nulled
                        // mFrameLayout. For example, calling destory 3 s after a failure makes the
                        // retry 7 s later do nothing.
                        if (!isLoadSuccess && mFrameLayout != null) {
                            LogUtils.d("重新加載banner");
                            loadBanner(adConfig);
                        }
                    }
                }, 10000);
            }
        });
    }


    /**
     * Attaches the action listener and shows mBannerAd into the container set in the config. Show,
     * click and dismiss go to mImpressionEventListener, but a render failure goes to mLoadListener
     * as a load error.
     */
    private void showBanner() {
        //设置广告互动监听者
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                LogUtils.d("<小米广告> banner 开始加载");
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onBannerAdShow();
                }
            }

            @Override
            public void onAdClicked() {
                LogUtils.d("<小米广告> banner 点击");
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onBannerAdClicked();
                }
            }

            @Override
            public void onAdDismissed() {
                LogUtils.d("<小米广告> banner onAdDismissed");
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onBannerAdClose();
                }
            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMessage) {
                LogUtils.d("<小米广告> banner 渲染失败");
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(errorCode), errorMessage);
                }
            }
        });

    }

    /**
     * Stops the pending retry, destroys the shown ad and drops the container. mAdBanner is left as
     * is.
     */
    @Override
    public void destory() {
        LogUtils.d(TAG + "MI Banner, destory()");
        // Cancelling first keeps a pending retry from reloading; if it has already fired, the null
        // mFrameLayout below stops the next one.
        if (mRetryTimer != null) {
            mRetryTimer.cancel();
        }
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }

        if (mFrameLayout != null) {
            mFrameLayout.removeAllViews();
            mFrameLayout = null;
        }

    }

    @Override
    public String getAdUnitId() {
        return mUnitId;
    }

    @Override
    public String getAdSourceType() {
        // Same source type that is passed to HZAdStat in the init and id-check events.
        return "mi";
    }

}
