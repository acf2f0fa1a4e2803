/*
 * Handles taps on the home screen's feature buttons, with the action number picking one feature.
 * The features are the screen flash, super-bright mode, the emergency alarm, Morse code, a
 * coming-soon party flash notice and video call flash. The super-bright, alarm and Morse branches
 * first stop the dial-driven strobe thread and zero the dial before launching another activity.
 * Each branch that completes ends by recording the click through AnalyticsHelper.registerClick. An
 * InterruptedException from join leaves onClick unchecked through sneakyThrow.
 */
package app.flashlight.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import app.solvolia.FlashControllerHolder;
import com.belvivio.flashlightwidget.activities.AddWidgetsActivity;
import com.belvivio.flashlightwidget.activities.EmergencyAlarmActivity;
import com.belvivio.flashlightwidget.activities.HomeActivity;
import com.belvivio.flashlightwidget.activities.MainApplication;
import com.belvivio.flashlightwidget.activities.MorseCodeActivity;
import com.belvivio.flashlightwidget.activities.ScreenFlashActivity;
import app.solvolia.AppData;

import java.util.HashMap;

public final class FeatureClickListener implements View.OnClickListener {
    /**
     * Action 0 calls launchScreenFlash, 1 is super-bright mode, 2 the emergency alarm, 3 Morse
     * code and 4 the party flash notice; any other value is video call flash.
     */
    public final int action;
    public final HomeActivity activity;

    public FeatureClickListener(HomeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity activity = this.activity;
        try {
            switch (this.action) {
                case 0:
                    {
                        activity.launchScreenFlash();
                        AnalyticsHelper.registerClick();
                        return;
                    }
                case 1:
                    {
                        // Interrupting and then joining blocks the UI thread until the strobe loop
                        // has exited, so the dial and toggles are reset only after it stops.
                        Thread strobeThread = activity.strobeThread;
                        if (strobeThread != null && strobeThread.isAlive()) {
                            activity.strobeThread.interrupt();
                            activity.strobeThread.join();
                        }
                        // In the dial's mapping, angle 0 corresponds to strobe level 0.
                        activity.protractorView.setAngle(0);
                        activity.frontFlashToggle.setChecked(false);
                        activity.backFlashToggle.setChecked(false);
                        // Any strobe thread alive at this point, including one started after the
                        // first check, is also stopped before the dial is zeroed again.
                        Thread runningThread = activity.strobeThread;
                        if (runningThread != null && runningThread.isAlive()) {
                            activity.strobeThread.interrupt();
                            activity.strobeThread.join();
                        }
                        activity.protractorView.setAngle(0);
                        AnalyticsHelper.logEvent("home_activity_super_bright_mode_clicked", new HashMap<>());
                        Intent intent = new Intent(activity.getApplicationContext(), ScreenFlashActivity.class);
                        // The custom action string on the Intent is available to the started
                        // activity to tell this launch apart.
                        intent.setAction("com.belvivio.flashlite.SUPER_LUMINOUS_MODE");
                        // 8454144 is 0x00810000: FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS (0x00800000)
                        // plus FLAG_ACTIVITY_NO_ANIMATION (0x00010000).
                        intent.setFlags(8454144);
                        activity.startActivity(intent);
                        AnalyticsHelper.registerClick();
                        return;
                    }
                case 2:
                    {
                        activity.backFlashToggle.setChecked(false);
                        // Turns the rear torch off through the flash controller before the alarm
                        // screen opens.
                        activity.getFlashController().setRearFlash("off", null);
                        // HomeRunnable 2 runs one second later on the main thread, even if the
                        // alarm screen is already showing by then.
                        new Handler(Looper.getMainLooper()).postDelayed(new HomeRunnable(activity, 2), 1000L);
                        Thread strobeThread = activity.strobeThread;
                        if (strobeThread != null && strobeThread.isAlive()) {
                            activity.strobeThread.interrupt();
                            activity.strobeThread.join();
                        }
                        activity.protractorView.setAngle(0);
                        Intent intent = new Intent(activity.getApplicationContext(), EmergencyAlarmActivity.class);
                        intent.setFlags(8454144);
                        activity.startActivity(intent);
                        AnalyticsHelper.registerClick();
                        return;
                    }
                case 3:
                    {
                        activity.backFlashToggle.setChecked(false);
                        activity.getFlashController().setRearFlash("off", null);
                        Thread strobeThread = activity.strobeThread;
                        if (strobeThread != null && strobeThread.isAlive()) {
                            activity.strobeThread.interrupt();
                            activity.strobeThread.join();
                        }
                        activity.protractorView.setAngle(0);
                        Intent intent = new Intent(activity.getApplicationContext(), MorseCodeActivity.class);
                        intent.setFlags(8454144);
                        activity.startActivity(intent);
                        AnalyticsHelper.registerClick();
                        return;
                    }
                case 4:
                    {
                        // FlagCallable 0 and 1 return true and false and are passed as the
                        // dialog's two callbacks. This branch only shows the notice and records
                        // the click.
                        AnalyticsHelper.showDialog(activity, "Party flash - Coming soon!", new FlagCallable(0), new FlagCallable(1));
                        AnalyticsHelper.registerClick();
                        return;
                    }
                default:
                    {
                        AnalyticsHelper.logEvent("home_activity_video_screen_flash_clicked", new HashMap<>());
                        // Video call flash needs permission to draw over other apps. Without it,
                        // the user is sent to AddWidgetsActivity with the extra from=widget
                        // instead.
                        if (!Settings.canDrawOverlays(MainApplication.instance)) {
                            Intent intent = new Intent(activity.getApplicationContext(), AddWidgetsActivity.class);
                            intent.putExtra("from", "widget");
                            intent.setFlags(8454144);
                            activity.startActivity(intent);
                        } else {
                            Context applicationContext = activity.getApplicationContext();
                            FlashControllerHolder.controller.startVideoCallFlash(applicationContext);
                            // Once the flash has started, the home screen closes with no
                            // transition animation and the status key is stored as on.
                            activity.finish();
                            activity.overridePendingTransition(0, 0);
                            AppData.putString("VIDEO_CALL_FLASH_STATUS", "on");
                        }
                        AnalyticsHelper.registerClick();
                        return;
                    }
            }
        } catch (InterruptedException e) {
            // The InterruptedException propagates unchanged out of onClick. The outer throw is
            // never reached because sneakyThrow throws first.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception unchanged, since onClick cannot declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original checked exception is
        // thrown as it is.
        throw (T) thrown;
    }
}
