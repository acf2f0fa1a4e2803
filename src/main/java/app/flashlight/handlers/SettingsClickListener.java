/*
 * Turns clicks on the settings screen into their actions, picked by the code given at
 * construction. Code 0 starts an in-app update check through the Play Core update manager. The
 * sharing, rating, more-apps and contact codes hand the activity to helper routines. The toolbar's
 * back button uses code 5, which falls through to the default branch.
 */
package app.flashlight.handlers;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.solvolia.ActivityRef;
import app.solvolia.FunctionConsumer;
import app.solvolia.SettingsUpdateFlowHandler;
import com.belvivio.flashlightwidget.activities.SettingsActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.util.HashMap;

/**
 * Action codes: 0 checks for an update, 1 rates the app, 2 shares it, 3 opens more apps, 4 opens
 * the contact mail, and any other code closes the settings screen.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity settingsActivity, int action) {
        this.action = action;
        this.activity = settingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        SettingsActivity activity = this.activity;
        switch (action) {
            case 0:
                int noFlag = SettingsActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The click is logged before the update manager is created, so it is counted even
                // if the check fails later.
                AnalyticsHelper.logEvent("update_app_clicked", new HashMap());
                // The update check is asynchronous: getAppUpdateInfo returns a Task. The flow
                // handler is wrapped in a FunctionConsumer with code 1 and runs on the main thread
                // only if that task succeeds. No failure listener is attached, so nothing on this
                // screen reacts to a failed check.
                ActivityRef activityRef = new ActivityRef(activity);
                // A new AppUpdateManager is created on each click. The same instance is handed to
                // the flow handler, so the follow-up flow uses the manager that fetched the info.
                AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
                Intrinsics.checkNotNullExpressionValue(appUpdateManager, "create(...)");
                Task appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
                Intrinsics.checkNotNullExpressionValue(appUpdateInfoTask, "getAppUpdateInfo(...)");
                SettingsUpdateFlowHandler settingsUpdateFlowHandler = new SettingsUpdateFlowHandler(appUpdateManager, activity, activityRef);
                FunctionConsumer functionConsumer = new FunctionConsumer(1, settingsUpdateFlowHandler);
                appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, functionConsumer);
                return;
            case 1:
                int noFlag2 = SettingsActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SettingsActivity settingsActivity = activity.self;
                // activity.self must not be null; Intrinsics.checkNotNull fails fast if it is.
                Intrinsics.checkNotNull(settingsActivity);
                AnalyticsHelper.openRateUs(settingsActivity);
                return;
            case 2:
                int noFlag3 = SettingsActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Codes 1 to 4 pass activity.self rather than the listener's own activity field,
                // so they depend on that field being set while the screen is open.
                SettingsActivity settingsActivity2 = activity.self;
                Intrinsics.checkNotNull(settingsActivity2);
                AnalyticsHelper.shareApp(settingsActivity2);
                return;
            case 3:
                int noFlag4 = SettingsActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SettingsActivity settingsActivity3 = activity.self;
                Intrinsics.checkNotNull(settingsActivity3);
                AnalyticsHelper.openMoreApps(settingsActivity3);
                return;
            case 4:
                int noFlag5 = SettingsActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SettingsActivity settingsActivity4 = activity.self;
                Intrinsics.checkNotNull(settingsActivity4);
                AnalyticsHelper.contactUs(settingsActivity4);
                return;
            default:
                int noFlag6 = SettingsActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
        }
    }
}
