// Stand-in for Xiaomi's ad SDK (an ad service that is not rebuilt here): not the real SDK.
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {
    private final boolean isDebug;
    private final boolean isStaging;

    private MIMOAdSdkConfig(Builder builder) {
        isDebug = builder.isDebug;
        isStaging = builder.isStaging;
    }

    public static class Builder {
        private boolean isDebug;
        private boolean isStaging;

        public Builder setDebug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public Builder setStaging(boolean staging) {
            isStaging = staging;
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig(this);
        }
    }
}
