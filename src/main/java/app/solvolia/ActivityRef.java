/*
 * Holds a SettingsActivity as a plain Activity, so an update-flow callback can pass it to
 * FlashController.showError.
 */
package app.solvolia;

import android.app.Activity;

import com.belvivio.flashlightwidget.activities.SettingsActivity;

public final class ActivityRef {

    public final Activity activity;

    public ActivityRef(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
}
