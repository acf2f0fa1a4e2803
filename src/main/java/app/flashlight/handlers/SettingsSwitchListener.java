/*
 * Mode 0 acts on the back-flash switch, and any other mode acts on the front-flash switch. In both
 * modes only a change to checked does anything; a change to unchecked returns at once. The
 * opposite switch's toggle is unchecked first, and then "off" is written under that view's own
 * setting key, so the screen and the stored setting agree.
 */
package app.flashlight.handlers;

import android.util.Log;
import android.widget.ToggleButton;

import kotlin.jvm.internal.Intrinsics;
import app.solvolia.AppData;
import com.belvivio.flashlightwidget.activities.MainApplication;
import com.belvivio.flashlightwidget.activities.SettingsActivity;
import com.belvivio.flashlightwidget.customviews.settings.SettingsSwitchView;
import settings.OnSettingChangedListener;

/** Switching one startup flash on turns the other one off. */
public final class SettingsSwitchListener implements OnSettingChangedListener {
    public final int mode;
    public final SettingsActivity activity;

    public SettingsSwitchListener(SettingsActivity settingsActivity, int mode) {
        this.mode = mode;
        this.activity = settingsActivity;
    }

    @Override // settings.OnSettingChangedListener
    public final void onSettingChanged(boolean isChecked) {
        int mode = this.mode;
        SettingsActivity activity = this.activity;
        switch (mode) {
            case 0:
                int noFlag = SettingsActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (isChecked) {
                    SettingsSwitchView settingsSwitchView = activity.backFlashSwitch;
                    // A null view here means the activity has not bound its views yet; the check
                    // reports the named property, and the throw after it is never reached.
                    if (settingsSwitchView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingsTurnOnBackFlashOnStartup");
                        throw null;
                    }
                    try {
                        ToggleButton toggleButton = settingsSwitchView.toggle;
                        // A switch view that has no toggle is skipped silently, and its stored
                        // setting is left unchanged.
                        if (toggleButton != null) {
                            toggleButton.setChecked(false);
                            MainApplication instance = MainApplication.instance;
                            // The value is stored as the string "off", not as a boolean, under the
                            // key held by the view itself.
                            AppData.putString(settingsSwitchView.settingKey, "off");
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        // Any exception from unchecking or storing is caught and only turned into
                        // a stack trace string. The change to the switch that was just checked
                        // still stands.
                        Log.getStackTraceString(e);
                        return;
                    }
                }
                return;
            default:
                int noFlag2 = SettingsActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (isChecked) {
                    SettingsSwitchView settingsSwitchView = activity.frontFlashSwitch;
                    if (settingsSwitchView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingsTurnOnFrontFlashOnStartup");
                        throw null;
                    }
                    try {
                        ToggleButton toggleButton2 = settingsSwitchView.toggle;
                        if (toggleButton2 != null) {
                            toggleButton2.setChecked(false);
                            MainApplication instance = MainApplication.instance;
                            AppData.putString(settingsSwitchView.settingKey, "off");
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        Log.getStackTraceString(e);
                        return;
                    }
                }
                return;
        }
    }
}
