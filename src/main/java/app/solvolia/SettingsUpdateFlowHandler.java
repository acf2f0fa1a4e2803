/*
 * Callback for an app update check started from the settings screen. When an update is available
 * and immediate updates are allowed, it starts the immediate update flow. If starting throws, it
 * shows an error through the wrapped activity. It always returns Unit.
 */
package app.solvolia;

import android.app.Activity;

import com.belvivio.flashlightwidget.activities.SettingsActivity;

import app.flashlight.handlers.FlashController;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

public final class SettingsUpdateFlowHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final AppUpdateManager manager;
    public final Activity activity;
    /**
     * Request code 101 comes back to the activity's result callback when the update flow ends.
     */
    public final int requestCode;
    public final ActivityRef holder;

    public SettingsUpdateFlowHandler(AppUpdateManager manager, SettingsActivity activity, ActivityRef holder) {
        super(1);
        this.manager = manager;
        this.activity = activity;
        this.requestCode = 101;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object object) {
        AppUpdateInfo ui = (AppUpdateInfo) object;
        ActivityRef holder = this.holder;

        try {
            // 2 is UpdateAvailability.UPDATE_AVAILABLE. Both conditions must hold, otherwise
            // nothing happens.
            if (ui.updateAvailability() == 2 && ui.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                this.manager.getClass();
                this.manager.startUpdateFlowForResult(ui, AppUpdateType.IMMEDIATE, this.activity, this.requestCode);
            } else {
                holder.getClass();
            }
        } catch (Exception e) {
            holder.getClass();
            FlashController.showError(holder.activity);
        }
        return kotlin.Unit.INSTANCE;
    }
}
