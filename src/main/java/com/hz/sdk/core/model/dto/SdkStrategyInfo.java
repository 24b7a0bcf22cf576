/*
 * An immutable pair of ad source and extras; adSource is the key that CommonAdManager.getAdAdapter
 * matches.
 */
package com.hz.sdk.core.model.dto;

import java.util.Map;

/**
 * One strategy of an ad space: the ad source to load from and the extras its adapter needs
 * (app_id, unit_id).
 */
public class SdkStrategyInfo {
    private final String adSource;
    private final Map<String, Object> serviceExtras;

    public SdkStrategyInfo(String adSource, Map<String, Object> serviceExtras) {
        this.adSource = adSource;
        // The map is kept as passed, not copied, so the caller's later changes show through.
        this.serviceExtras = serviceExtras;
    }

    public String getAdSource() {
        return adSource;
    }

    public Map<String, Object> getServiceExtras() {
        return serviceExtras;
    }
}
