/*
 * Process-wide singleton that initializes the Xiaomi MiMo SDK for an app id. initSDK reports
 * success at once when the requested app id equals the one recorded by the last successful init.
 * Otherwise it calls MiMoNewSdk.init and records the app id only in its success listener. Both
 * adapters call the callback form and start loading from its onSuccess.
 */
package com.hz.sdk.mi;

import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.api.HZInitMediation;
import com.hz.sdk.core.utils.AppUtils;
import com.hz.sdk.core.utils.LogUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.Map;

public class MIInitManager extends HZInitMediation {
    private static final String TAG = "MMApplication";
    private String mAppId;
    private boolean isInit;
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static MIInitManager sInstance;

    public static synchronized MIInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new MIInitManager();
        }
        return sInstance;
    }

    @Override
    public void initSDK(Context context, Map<String, Object> serviceExtras) {
        // Passes no callback, so the result is only logged.
        initSDK(context, serviceExtras, null);
    }


    /**
     * The tag is only logged before delegating to the callback form.
     */
    public void initSDK(String tag,Context context, Map<String, Object> map, OnInitCallback callback) {
        MLog.d(TAG, "mediation config init tag:"+tag);
        initSDK(context,  map,callback);
    }

    public synchronized void initSDK(Context context, Map<String, Object> serviceExtras, OnInitCallback callback) {
        // A missing key gives null; a value that is not a String makes the cast throw.
        String appId = (String) serviceExtras.get("app_id");
        MLog.d(TAG, "MI init appId: " + appId);
        // mAppId stays empty until an init succeeds, so the first call always goes to init. For
        // example, after success with "A", a call with "A" succeeds at once; a call with "B" inits
        // again and, on success, mAppId becomes "B".
        if (!TextUtils.isEmpty(mAppId) && TextUtils.equals(appId, mAppId)) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            MLog.e(TAG, "MI init appId 22222: " + appId);
            MiMoNewSdk.setDebugLog(true);
            MiMoNewSdk.init(context, appId, AppUtils.getAppName(context), new MIMOAdSdkConfig.Builder()
                    .setDebug(false)
                    .setStaging(false)
                    .build(), new IMediationConfigInitListener() {
                        @Override
                        public void onSuccess() {
                            // Recorded only on success, so a failed init is attempted again on the
                            // next call.
                            mAppId = appId;
                            LogUtils.d(TAG + "mediation config init success");
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }

                        @Override
                        public void onFailed(int errorCode) {
                            LogUtils.d(TAG + "mediation config init failed:" + errorCode);
                            if (callback != null) {
                                callback.onError();
                            }
                        }
                    });
        }
    }

    public interface OnInitCallback {
        void onSuccess();

        void onError();
    }
}
