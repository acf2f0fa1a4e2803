/*
 * Routes clicks from two screens through one listener, picked by the action code given at
 * construction, with the target object cast to whatever that code expects. Codes 0 and 1 treat the
 * target as the emergency alarm activity, either closing it or toggling its alarm sound. Any other
 * code treats the target as an alert dialog, logs a rate-later event and dismisses the dialog.
 */
package app.flashlight.handlers;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ToggleButton;

import kotlin.jvm.internal.Intrinsics;
import app.solvolia.AppData;
import com.belvivio.flashlightwidget.R;
import com.belvivio.flashlightwidget.activities.EmergencyAlarmActivity;

import java.util.HashMap;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * If the action and the target don't match, the cast fails with ClassCastException when the
     * view is clicked, not at construction.
     */
    public final int action;
    public final Object target;

    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                EmergencyAlarmActivity emergencyAlarmActivity = (EmergencyAlarmActivity) target;
                int defaultCode = EmergencyAlarmActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(emergencyAlarmActivity, "this$0");
                emergencyAlarmActivity.finish();
                return;
            case 1:
                EmergencyAlarmActivity emergencyAlarmActivity2 = (EmergencyAlarmActivity) target;
                int defaultCode2 = EmergencyAlarmActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(emergencyAlarmActivity2, "this$0");
                // The branch depends on the toggle's state after the click. Checked stops the
                // sound and stores "true"; unchecked restarts it and stores "false". The stored
                // flag therefore always follows the button.
                if (((ToggleButton) emergencyAlarmActivity2.findViewById(R.id.toggleMute)).isChecked()) {
                    emergencyAlarmActivity2.stopAlarmSound();
                    AppData appConfig = emergencyAlarmActivity2.getAppConfig();
                    // getClass() is called only so that a null config throws NullPointerException
                    // before the static write happens.
                    appConfig.getClass();
                    AppData.putString("EMERGENCY_ALARM_SOUND_MUTED", "true");
                    return;
                }
                emergencyAlarmActivity2.startAlarmSound();
                AppData appConfig2 = emergencyAlarmActivity2.getAppConfig();
                appConfig2.getClass();
                AppData.putString("EMERGENCY_ALARM_SOUND_MUTED", "false");
                return;
            default:
                AlertDialog alertDialog = (AlertDialog) target;
                AnalyticsHelper.logEvent("store_rating_later", new HashMap());
                alertDialog.dismiss();
                return;
        }
    }
}
