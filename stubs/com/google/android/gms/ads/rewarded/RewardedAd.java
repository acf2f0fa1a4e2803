/*
 * Stand-in for Google Mobile Ads' RewardedAd, which is not served here. No ad can be loaded: load
 * always reports a failure to the callback on the main thread, so no reward is ever earned.
 */
package com.google.android.gms.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public final class RewardedAd {

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        LoadAdError error = new LoadAdError(3, "No ad available: Mobile Ads is not part of this build.", "com.google.android.gms.ads");
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdFailedToLoad(error));
    }
}
