package app.flashlight.handlers;

import com.belvivio.flashlightwidget.customviews.seekbar.ProtractorView;
import com.belvivio.flashlightwidget.activities.HomeActivity;

import app.tasks.DispatchRunnable;

/**
 * Keeps a home activity and a timestamp for a state listener; the timestamp stays 0 until set.
 */
public final class HomeStateHolder implements ProtractorView.OnProtractorViewChangeListener {
    public final HomeActivity activity;
    public long timestamp;

    public HomeStateHolder(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Turns the dial angle (0 to 180 degrees) into a strobe level of 0 to 10 for the strobe thread:
     * any level above 0 runs the strobe, 10 is the SOS pattern, and 0 stops it with the back torch
     * off.
     */
    @Override
    public void onProgressChanged(ProtractorView protractorView, int angle, boolean fromUser) {
        HomeActivity activity = this.activity;
        int level = Math.max(0, Math.min(10, Math.round(angle / 18f)));
        // The SOS pattern starts from its first step each time level 10 is entered.
        if (level == 10 && activity.strobeLevel != 10) {
            activity.strobePatternIndex = 0;
        }
        activity.strobeLevel = level;
        Thread thread = activity.strobeThread;
        if (level > 0) {
            if (thread == null || !thread.isAlive()) {
                activity.strobeThread = new Thread(new DispatchRunnable(7, activity));
                activity.strobeThread.start();
            }
            return;
        }
        if (thread != null && thread.isAlive()) {
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        activity.getFlashController().setRearFlash("off", null);
    }

    @Override
    public void onStartTrackingTouch(ProtractorView protractorView) {
    }

    @Override
    public void onStopTrackingTouch(ProtractorView protractorView) {
    }
}
