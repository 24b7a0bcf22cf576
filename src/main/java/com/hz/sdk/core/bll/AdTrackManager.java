/*
 * Sends ad-tracking analytics events through HZAnalysis. Each method builds an event name from a
 * prefix, the channel id, the app version name, the app version code and a fixed SDK version
 * string, then fills a params map. Error and source events add the adapter's source type to the
 * name and key their entry by space type. Show-flow events use a key from the caller. Each method
 * catches any Throwable and only logs it, so tracking failures do not reach the calling ad code.
 */
package com.hz.sdk.core.bll;

import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.api.HZAnalysis;
import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.common.base.BaseContext;
import com.hz.sdk.core.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告跟踪事件管理类 ( 广告展示流程, 广告源自身跟踪, 错误上报 )
 */
public class AdTrackManager extends BaseContext {

    /**
     * Show-flow node names for onAdSpaceFlowEvent; the numeric prefix orders the steps of one show
     * call, from start to reward.
     */
    public static final String NODE_SHOW_FLOW_START = "1_Start";
    public static final String NODE_SHOW_FLOW_LOAD = "2_Loaded";
    public static final String NODE_SHOW_FLOW_INIT_CONTEXT = "3_ContextInit";
    public static final String NODE_SHOW_FLOW_ACTIVITY = "4_Activity";
    public static final String NODE_SHOW_FLOW_AD_CACHE = "5_AdCache";
    public static final String NODE_SHOW_FLOW_AD_ADAPTER = "6_Adapter";
    public static final String NODE_SHOW_FLOW_AD_READY = "7_AdReady";
    public static final String NODE_SHOW_FLOW_SHOW = "8_ShowAd";
    public static final String NODE_SHOW_FLOW_REWARD = "9_Reward";

    /**
     * Per-source node names for onAdSourceEvent, numbered in the order an ad source moves from
     * load start through play to click and close.
     */
    public static final String NODE_SOURCE_LOAD_START = "1_LoadStart";
    public static final String NODE_SOURCE_LOADED = "2_Loaded";
    public static final String NODE_SOURCE_LOAD_FAIL = "3_LoadFail";
    public static final String NODE_SOURCE_SHOW = "4_Show";
    public static final String NODE_SOURCE_PLAY_START = "5_PlayStart";
    public static final String NODE_SOURCE_PLAY_END = "6_PlayEnd";
    public static final String NODE_SOURCE_PLAY_FAIL = "7_PlayFail";
    public static final String NODE_SOURCE_REWARD = "8_Reward";
    public static final String NODE_SOURCE_CLICK = "9_Click";
    public static final String NODE_SOURCE_CLOSE = "10_Close";

    /**
     * 记录广告 SDK 请求过程中错误结果数据
     *
     * @param hzBaseAdAdapter 广告请求实体
     * @param sdkErrCode      错误码
     * @param sdkErrMsg       错误消息
     */
    public static void reportAdRequestError(HZBaseAdAdapter hzBaseAdAdapter, String sdkErrCode, String sdkErrMsg) {
        // Without an adapter there is no source type, space type or unit id to report, so the call
        // does nothing.
        if (hzBaseAdAdapter == null) {
            return;
        }
        try {
            // Example: channel "c1", version name "1.0", version code 10 and source "gdt" give
            // "ERROR_c1_1.0_10_2.5.7_gdt".
            String flowName = String.format("ERROR_%s_%s_%s_%s_%s",
                    ParameterManager.getChannelId(),
                    ParameterManager.getAppVersionName(getContext()),
                    ParameterManager.getAppVersionCode(getContext()),
                    "2.5.7",
                    hzBaseAdAdapter.getAdSourceType());
            String adUnitId = hzBaseAdAdapter.getAdUnitId();
            // A null or empty unit id becomes an empty suffix, such as "banner_". The value joins
            // code and message as "[code]_message", for example "[40001]_no fill".
            String flowKey = String.format("%s_%s", hzBaseAdAdapter.getSpaceType(), TextUtils.isEmpty(adUnitId) ? "" : adUnitId);
            String flowValue = String.format("[%s]_%s", sdkErrCode, sdkErrMsg);
            Map<String, Object> params = new HashMap<>();
            params.put(flowKey, flowValue);
            HZAnalysis.onEvent(flowName, params);
        } catch (Throwable throwable) {
            LogUtils.e("[Analysis], report ad request error info fail", throwable);
        }
    }

    /**
     * 记录广告源流程记录
     *
     * @param hzBaseAdAdapter 广告请求实体
     * @param errMsg          流程节点
     */
    public static void onAdSourceEvent(HZBaseAdAdapter hzBaseAdAdapter, String errMsg) {
        if (hzBaseAdAdapter == null) {
            return;
        }
        try {
            String flowName = String.format("SOURCE_%s_%s_%s_%s_%s",
                    ParameterManager.getChannelId(),
                    ParameterManager.getAppVersionName(getContext()),
                    ParameterManager.getAppVersionCode(getContext()),
                    "2.5.7",
                    hzBaseAdAdapter.getAdSourceType());
            // The space type alone is the key and the node name is the value, so each event
            // carries exactly one entry.
            String flowKey = hzBaseAdAdapter.getSpaceType();
            Map<String, Object> params = new HashMap<>();
            params.put(flowKey, errMsg);
            HZAnalysis.onEvent(flowName, params);
        } catch (Throwable throwable) {
            LogUtils.e("[AdTrack], add ad source event fail", throwable);
        }
    }

    /**
     * 记录 ad show 调用的流程记录
     *
     * @param key    事件键
     * @param errMsg 流程节点
     */
    public static void onAdSpaceFlowEvent(String key, String errMsg) {
        try {
            // The name has no source segment, unlike error and source events, because the caller's
            // key alone identifies the flow.
            String flowName = String.format("SHOW_%s_%s_%s_%s",
                    ParameterManager.getChannelId(),
                    ParameterManager.getAppVersionName(getContext()),
                    ParameterManager.getAppVersionCode(getContext()),
                    "2.5.7");
            Map<String, Object> params = new HashMap<>();
            params.put(key , errMsg);
            HZAnalysis.onEvent(flowName, params);
        } catch (Throwable throwable) {
            LogUtils.e("[AdTrack], add ad space flow event fail", throwable);
        }
    }

    /**
     * 记录 app 启动时的状态
     */
    public static void reportAppInit(Context applicationContext) {
        try {
            // The last segment of the name is "true" only when both SHA1 values are non-empty and
            // equal; otherwise it is "false".
            String localSign = ParameterManager.getAppSignatureSHA1(applicationContext);
            String realSign = ParameterManager.getAppRealSha1();
            String flowName = String.format("INIT_%s_%s_%s_%s_%s",
                    ParameterManager.getChannelId(),
                    ParameterManager.getAppVersionName(applicationContext),
                    ParameterManager.getAppVersionCode(applicationContext),
                    "2.5.7",
                    !TextUtils.isEmpty(localSign) && !TextUtils.isEmpty(realSign) && TextUtils.equals(localSign, realSign));
            Map<String, Object> params = new HashMap<>();
            params.put("pkgName", applicationContext.getPackageName());
            // Null or empty signatures are sent as empty strings, so these map values are never
            // null.
            params.put("appCurSha1", TextUtils.isEmpty(localSign) ? "" : localSign);
            params.put("appRealSha1", TextUtils.isEmpty(realSign) ? "" : realSign);
            HZAnalysis.onEvent(flowName, params);
        } catch (Throwable throwable) {
            LogUtils.e("[Analysis], report app init info fail", throwable);
        }
    }

}
