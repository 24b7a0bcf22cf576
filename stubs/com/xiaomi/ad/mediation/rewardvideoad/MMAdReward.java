// Stand-in for Xiaomi's ad SDK (an ad service that is not rebuilt here): not the real SDK.
package com.xiaomi.ad.mediation.rewardvideoad;

/** The reward that a played reward video grants; the adapters read nothing of it. */
public class MMAdReward {
}
