package app.flashlight.handlers;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belvivio.flashlightwidget.R;
import com.belvivio.flashlightwidget.activities.RemoveAdsActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Index 0 is the back arrow and closes the screen. Index 1 is the remove-ads button: it shows the
 * progress bar and loads the rewarded ad; when the ad fails to load, the progress bar is hidden
 * again.
 */
public final class RemoveAdsClickListener implements View.OnClickListener {
    /**
     * 0 closes the screen and 1 loads the rewarded ad. Any other value does nothing.
     */
    public final int index;
    public final RemoveAdsActivity activity;

    public RemoveAdsClickListener(RemoveAdsActivity removeAdsActivity, int i) {
        this.index = i;
        this.activity = removeAdsActivity;
    }

    @Override
    public final void onClick(View view) {
        RemoveAdsActivity removeAdsActivity = this.activity;
        switch (this.index) {
            case 0:
                removeAdsActivity.finish();
                return;
            case 1:
                // Posted rather than run directly, so the progress bar is shown after this click
                // returns.
                new Handler(Looper.getMainLooper()).post(new RemoveAdsRunnable(removeAdsActivity, 5));
                // The ad unit id comes from a string resource. Only the load failure is handled
                // here.
                RewardedAd.load(removeAdsActivity, removeAdsActivity.getString(R.string.two_days_ad_free_live_ad_unit),
                        new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Posted to the main looper, so the progress bar is hidden on the
                                // UI thread whichever thread calls back.
                                new Handler(Looper.getMainLooper()).post(new RemoveAdsRunnable(removeAdsActivity, 0));
                            }
                        });
                return;
        }
    }
}
