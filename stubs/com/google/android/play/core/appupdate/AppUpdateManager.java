/* Stand-in for Google Play's AppUpdateManager (see AppUpdateManagerFactory): never an update. */
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateManager {

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE));
    }

    /** Returns whether a flow was started; with no update there is none to start. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode) {
        // Unlike Play's, declares no SendIntentException.
        return info.isUpdateTypeAllowed(appUpdateType);
    }
}
