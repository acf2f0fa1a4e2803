/*
 * Handles three kinds of click on the home screen, picked by the action code: the front torch
 * toggle, the back torch toggle, and the rating dialog's never-ask-again button. The torch cases
 * read their toggle's checked state after the click. They pass it to the flash controller as "on"
 * or "off", together with a FlashToggleReset callback, and then register the click for analytics.
 * Before switching the back torch, the code stops any running strobe thread and sets the strobe
 * dial back to zero.
 */
package app.flashlight.handlers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;
import com.belvivio.flashlightwidget.activities.HomeActivity;
import com.belvivio.flashlightwidget.customviews.seekbar.ProtractorView;

import java.util.HashMap;

public final class HomeClickListener implements View.OnClickListener {
    public final int action;
    public final Activity activity;
    /**
     * Its type depends on the action: a FlashToggleReset for codes 0 and 1, and an AlertDialog for
     * any other code.
     */
    public final Object data;

    public HomeClickListener(Activity activity, Object data, int action) {
        this.action = action;
        this.activity = activity;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        Object data = this.data;
        Context context = this.activity;
        switch (action) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) context;
                FlashToggleReset flashToggleReset = (FlashToggleReset) data;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intrinsics.checkNotNullParameter(flashToggleReset, "$listenerFrontTorch");
                CompoundButton compoundButton = homeActivity.frontFlashToggle;
                if (compoundButton == null) {
                    // The thrown exception names the view property. The throw null after it is
                    // never reached; it only tells the compiler that the branch ends here.
                    Intrinsics.throwUninitializedPropertyAccessException("toggleFrontFlash");
                    throw null;
                }
                if (compoundButton.isChecked()) {
                    homeActivity.getFlashController().setFrontFlash("on", flashToggleReset);
                } else {
                    homeActivity.getFlashController().setFrontFlash("off", flashToggleReset);
                }
                AnalyticsHelper.registerClick();
                return;
            case 1:
                HomeActivity homeActivity2 = (HomeActivity) context;
                FlashToggleReset flashToggleReset2 = (FlashToggleReset) data;
                Intrinsics.checkNotNullParameter(homeActivity2, "this$0");
                Intrinsics.checkNotNullParameter(flashToggleReset2, "$listenerBackTorch");
                Thread thread = homeActivity2.strobeThread;
                if (thread != null && thread.isAlive()) {
                    Intrinsics.checkNotNull(homeActivity2.strobeThread);
                    // interrupt() asks the strobe thread to stop, then join() blocks the click's
                    // thread until that thread has ended. The rear flash is therefore set only
                    // after the strobe thread has finished.
                    homeActivity2.strobeThread.interrupt();
                    Intrinsics.checkNotNull(homeActivity2.strobeThread);
                    try {
                        homeActivity2.strobeThread.join();
                    } catch (InterruptedException e) {
                        // join() declares InterruptedException, which onClick cannot throw, so the
                        // exception is rethrown unchecked and unchanged.
                        throw sneakyThrow(e);
                    }
                }
                ProtractorView protractorView = homeActivity2.protractorView;
                if (protractorView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sbStrobe");
                    throw null;
                }
                protractorView.setAngle(0);
                CompoundButton compoundButton2 = homeActivity2.backFlashToggle;
                if (compoundButton2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toggleBackFlash");
                    throw null;
                }
                if (compoundButton2.isChecked()) {
                    homeActivity2.getFlashController().setRearFlash("on", flashToggleReset2);
                } else {
                    homeActivity2.getFlashController().setRearFlash("off", flashToggleReset2);
                }
                AnalyticsHelper.registerClick();
                return;
            default:
                AlertDialog alertDialog = (AlertDialog) data;
                Intrinsics.checkNotNullParameter(context, "$activity");
                AnalyticsHelper.logEvent("store_rating_do_not_ask_again", new HashMap());
                SharedPreferences.Editor edit = context.getSharedPreferences("SP_RATE_LIBRARY", Context.MODE_PRIVATE).edit();
                // Writes -1 as the last ask time in the rating preferences. apply() saves it in
                // the background, and the dialog is dismissed afterwards.
                edit.putLong("SP_KEY_LAST_ASK_TIME", -1L);
                edit.apply();
                alertDialog.dismiss();
                return;
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original exception object is
        // thrown as it is. The RuntimeException return type exists only so callers can write throw
        // and the compiler sees the path end.
        throw (T) thrown;
    }
}
