/* Stand-in for Google Mobile Ads' LoadAdError (see rewarded.RewardedAd). */
package com.google.android.gms.ads;

public final class LoadAdError {
    /**
     * Public fields here; Google Mobile Ads' LoadAdError exposes these through getCode(),
     * getMessage() and getDomain().
     */
    public final int code;
    public final String message;
    public final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }
}
