/* Stand-in for Google Mobile Ads' RewardedAdLoadCallback (see RewardedAd). */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

/**
 * Lacks the library callback's onAdLoaded.
 */
public abstract class RewardedAdLoadCallback {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
