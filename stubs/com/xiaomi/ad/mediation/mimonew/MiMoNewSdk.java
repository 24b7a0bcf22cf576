// Stand-in for Xiaomi's ad SDK (an ad service that is not rebuilt here): not the real SDK.
// Init answers onSuccess, unless MMAdStandIn.failNext armed a failure.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdStandIn;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    private static boolean sDebugLog;

    public static void setDebugLog(boolean debugLog) {
        sDebugLog = debugLog;
    }

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        if (sDebugLog) {
            MLog.d("MiMoNewSdk", "init " + appId + " for " + appName);
        }
        // The config is ignored and the listener is answered at once, unlike the real SDK's
        // initialization.
        MMAdError error = MMAdStandIn.takeError();
        if (error != null) {
            listener.onFailed(error.errorCode);
        } else {
            listener.onSuccess();
        }
    }
}
