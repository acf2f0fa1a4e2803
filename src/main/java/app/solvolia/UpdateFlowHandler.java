/*
 * Callback for an app update check that resumes an immediate update already in progress. It starts
 * the flow with request code 101 on the stored activity, swallows any error and returns Unit.
 */
package app.solvolia;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

public final class UpdateFlowHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final AppUpdateManager manager;
    public final Activity activity;
    public final int requestCode;

    public UpdateFlowHandler(AppUpdateManager manager, Activity activity) {
        super(1);
        this.manager = manager;
        this.activity = activity;
        this.requestCode = 101;
    }

    @Override
    public final Object invoke(Object object) {
        AppUpdateInfo ui = (AppUpdateInfo) object;

        try {
            // 3 is UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS. A merely available
            // update (2) does not start a flow here.
            if (ui.updateAvailability() == 3) {
                this.manager.getClass();
                this.manager.startUpdateFlowForResult(ui, AppUpdateType.IMMEDIATE, this.activity, this.requestCode);
            }
        } catch (Exception e) {
        }
        return kotlin.Unit.INSTANCE;
    }
}
