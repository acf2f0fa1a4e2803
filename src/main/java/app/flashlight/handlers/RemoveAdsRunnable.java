/*
 * Runnable that drives the loading state of RemoveAdsActivity, selected by index. Case 5 and the
 * default toggle between a visible progress bar and a visible main layout. Cases 1, 2 and 3 post
 * cases 5, 4 and 6 onto the main thread, the last after 5000 ms, so they can be started from any
 * thread. Case 0 shows a no-connection toast and restores the main layout directly.
 */
package app.flashlight.handlers;

import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belvivio.flashlightwidget.R;
import com.belvivio.flashlightwidget.activities.RemoveAdsActivity;

import app.solvolia.FlashControllerHolder;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveAdsRunnable implements Runnable {
    /**
     * Any value other than 0 to 5 takes the default branch and restores the main layout.
     */
    public final int index;
    public final RemoveAdsActivity activity;

    public RemoveAdsRunnable(RemoveAdsActivity removeAdsActivity, int i) {
        this.index = i;
        this.activity = removeAdsActivity;
    }

    @Override
    public final void run() {
        RemoveAdsActivity removeAdsActivity;
        switch (this.index) {
            // Touches views and shows a Toast directly, so it must run on the main thread; 8 and 0
            // are View.GONE and View.VISIBLE.
            case 0:
                removeAdsActivity = this.activity;
                int i = RemoveAdsActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(removeAdsActivity, "this$0");
                AnalyticsHelper controller = FlashControllerHolder.controller;
                String string = removeAdsActivity.getString(R.string.check_internet);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                Toast.makeText(removeAdsActivity, string, Toast.LENGTH_SHORT).show();
                ((ProgressBar) removeAdsActivity.findViewById(R.id.prgBar)).setVisibility(8);
                ((RelativeLayout) removeAdsActivity.findViewById(R.id.rytMain)).setVisibility(0);
                return;
            case 1:
                removeAdsActivity = this.activity;
                int i2 = RemoveAdsActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(removeAdsActivity, "this$0");
                new Handler(Looper.getMainLooper()).post(new RemoveAdsRunnable(removeAdsActivity, 5));
                return;
            case 2:
                removeAdsActivity = this.activity;
                int i3 = RemoveAdsActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(removeAdsActivity, "this$0");
                new Handler(Looper.getMainLooper()).post(new RemoveAdsRunnable(removeAdsActivity, 4));
                return;
            case 3:
                removeAdsActivity = this.activity;
                int i4 = RemoveAdsActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(removeAdsActivity, "this$0");
                // The posted case runs after 5000 ms and hides the progress bar no matter what
                // happened in between.
                new Handler(Looper.getMainLooper()).postDelayed(new RemoveAdsRunnable(removeAdsActivity, 6), 5000);
                return;
            case 4:
                removeAdsActivity = this.activity;
                int i5 = RemoveAdsActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(removeAdsActivity, "this$0");
                // Checks that the ad unit string resolves to non-null. It then returns if
                // preferences is set, and otherwise throws UninitializedPropertyAccessException
                // naming appData.
                Intrinsics.checkNotNullExpressionValue(removeAdsActivity.getString(R.string.two_days_ad_free_live_ad_unit), "getString(...)");
                if (removeAdsActivity.preferences != null) {
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("appData");
                throw null;
            // Shows the progress bar and hides the main layout, the reverse of the default branch.
            case 5:
                removeAdsActivity = this.activity;
                int i6 = RemoveAdsActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(removeAdsActivity, "this$0");
                ((ProgressBar) removeAdsActivity.findViewById(R.id.prgBar)).setVisibility(0);
                ((RelativeLayout) removeAdsActivity.findViewById(R.id.rytMain)).setVisibility(8);
                return;
            // Hides the progress bar and shows the main layout again.
            default:
                removeAdsActivity = this.activity;
                int i7 = RemoveAdsActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(removeAdsActivity, "this$0");
                ((ProgressBar) removeAdsActivity.findViewById(R.id.prgBar)).setVisibility(8);
                ((RelativeLayout) removeAdsActivity.findViewById(R.id.rytMain)).setVisibility(0);
                return;
        }
    }
}
