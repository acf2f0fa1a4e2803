/*
 * Drives the emergency alarm's light pattern from a countdown timer. The current step is kept in
 * the activity's counter field, so the pattern state lives with the activity and not with the
 * timer. With a 30 s span and 300 ms ticks, each run gives about 100 ticks before onFinish
 * restarts it. The pattern keeps going until something cancels the timer.
 */
package app.flashlight.handlers;

import android.os.CountDownTimer;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.belvivio.flashlightwidget.R;
import com.belvivio.flashlightwidget.activities.EmergencyAlarmActivity;

/** Cycles the back torch and the background colour on every tick and restarts itself when done. */
public final class EmergencyAlarmTimer extends CountDownTimer {
    public final EmergencyAlarmActivity activity;

    public EmergencyAlarmTimer(EmergencyAlarmActivity emergencyAlarmActivity) {
        super(30000L, 300L);
        this.activity = emergencyAlarmActivity;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        start();
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        EmergencyAlarmActivity emergencyAlarmActivity = this.activity;
        int step = emergencyAlarmActivity.counter;
        // Four steps repeat every 1.2 s. Counter 0 gives torch on and black, 1 gives off and red,
        // 2 gives on and green. A counter of 3 or more gives off and white, then resets the
        // counter to 0.
        if (step < 3) {
            if (step != 0) {
                if (step == 1) {
                    emergencyAlarmActivity.getFlashController().setRearFlash("off", null);
                    ((FrameLayout) emergencyAlarmActivity.findViewById(R.id.cytRoot)).setBackgroundColor(Color.RED);
                } else if (step == 2) {
                    emergencyAlarmActivity.getFlashController().setRearFlash("on", null);
                    ((FrameLayout) emergencyAlarmActivity.findViewById(R.id.cytRoot)).setBackgroundColor(Color.GREEN);
                }
            } else {
                emergencyAlarmActivity.getFlashController().setRearFlash("on", null);
                ((FrameLayout) emergencyAlarmActivity.findViewById(R.id.cytRoot)).setBackgroundColor(Color.BLACK);
            }
            emergencyAlarmActivity.counter++;
            return;
        }
        emergencyAlarmActivity.getFlashController().setRearFlash("off", null);
        ((FrameLayout) emergencyAlarmActivity.findViewById(R.id.cytRoot)).setBackgroundColor(Color.WHITE);
        emergencyAlarmActivity.counter = 0;
    }
}
