/*
 * Drives one load's waterfall. startLoad records the ad manager and the strategy list, then
 * loadNext walks the list, getting each adapter from the ad manager and wiring it with a
 * SourceLoadListener before it loads. Each SourceLoadListener tracks every event of its adapter,
 * but only the adapter currently tried can end the run: with success on a cached ad, or by moving
 * on after an error. The index and isFinished are never reset, so one manager runs one waterfall.
 */
package com.hz.sdk.core.common.base;

import android.content.Context;

import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.HZAdLoadListener;
import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.bll.AdTrackManager;
import com.hz.sdk.core.model.dto.SdkStrategyInfo;

import java.util.List;

/**
 * The waterfall of one load: tries the strategies in order, each with a fresh adapter, until one
 * caches an ad or none is left. Callbacks of an adapter that is no longer tried are tracked and
 * change nothing else.
 */
public abstract class CommonMediationManager {
    /**
     * The caller's context, which the adapters load with.
     */
    protected final Context mContext;
    protected String mShowLocation;

    private CommonAdManager<?> mAdManager;
    private List<SdkStrategyInfo> mStrategyList;
    /**
     * Starts before the first strategy; each loadNext moves it on by one.
     */
    private int mStrategyIndex = -1;
    private HZBaseAdAdapter mCurrentAdapter;
    private boolean isFinished;

    public CommonMediationManager(Context context) {
        mContext = context;
    }

    public void setShowLocation(String showLocation) {
        mShowLocation = showLocation;
    }

    /**
     * Hands the adapter what its format needs before it loads.
     */
    protected abstract void prepareAdapter(HZBaseAdAdapter adapter);

    protected abstract void onLoadSuccess();

    protected abstract void onLoadFailed(AdError adError);

    public void startLoad(CommonAdManager<?> adManager, List<SdkStrategyInfo> strategyList) {
        mAdManager = adManager;
        mStrategyList = strategyList;
        // The seed error is reported only when the list is empty; otherwise each failure passes
        // its own error on.
        loadNext(new AdError("", "no strategy"));
    }

    private void loadNext(AdError lastError) {
        mStrategyIndex++;
        // Past the end, the last source's error is the one reported: for [a, b], a fails, b loads,
        // b fails, the index reaches 2 and onLoadFailed gets b's error.
        if (mStrategyIndex >= mStrategyList.size()) {
            isFinished = true;
            onLoadFailed(lastError);
            return;
        }
        SdkStrategyInfo sdkStrategyInfo = mStrategyList.get(mStrategyIndex);
        HZBaseAdAdapter adapter = mAdManager.getAdAdapter(sdkStrategyInfo.getAdSource());
        // From here on only this adapter's callbacks can move the waterfall; earlier adapters go
        // stale.
        mCurrentAdapter = adapter;
        // The listener is set before loading so a callback raised inside loadCustomNetworkAd is
        // already seen, and prepareAdapter runs after the show location is set.
        adapter.setLoadListener(new SourceLoadListener(adapter));
        adapter.setShowLocation(mShowLocation);
        prepareAdapter(adapter);
        adapter.loadCustomNetworkAd(mContext, sdkStrategyInfo.getServiceExtras());
    }

    private boolean isTrying(HZBaseAdAdapter adapter) {
        // False after the run ends or once a later adapter has replaced this one, so a late cache
        // or error from a source changes nothing.
        return !isFinished && adapter == mCurrentAdapter;
    }

    private class SourceLoadListener implements HZAdLoadListener {
        private final HZBaseAdAdapter mAdapter;

        SourceLoadListener(HZBaseAdAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public void onAdLoadStart() {
            AdTrackManager.onAdSourceEvent(mAdapter, AdTrackManager.NODE_SOURCE_LOAD_START);
        }

        @Override
        public void onAdDataLoaded() {
        }

        @Override
        public void onAdCacheLoaded() {
            AdTrackManager.onAdSourceEvent(mAdapter, AdTrackManager.NODE_SOURCE_LOADED);
            if (isTrying(mAdapter)) {
                // Set before onLoadSuccess, so any later callback from the same adapter is
                // ignored.
                isFinished = true;
                onLoadSuccess();
            }
        }

        @Override
        public void onAdLoadError(String code, String message) {
            AdTrackManager.onAdSourceEvent(mAdapter, AdTrackManager.NODE_SOURCE_LOAD_FAIL);
            AdTrackManager.reportAdRequestError(mAdapter, code, message);
            if (isTrying(mAdapter)) {
                // The next load starts within this callback, so a chain of immediate failures runs
                // on one stack.
                loadNext(new AdError(code, message));
            }
        }
    }
}
