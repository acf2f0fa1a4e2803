package app.flashlight.handlers;

import android.view.View;

import a5.g_2;
import app.solvolia.ActivityRef;
import app.solvolia.AnalyticsHolder;
import app.solvolia.FunctionConsumer;
import app.solvolia.SettingsUpdateFlowHandler;
import com.belvivio.flashlightwidget.activities.SettingsActivity;
import w1.i_2;
import w1.q_2;
import x1.b_2;
import x1.e_2;

import java.util.HashMap;

/**
 * Action codes: 0 checks for an update, 1 rates the app, 2 shares it, 3 sends feedback, 4 opens
 * the privacy policy, and any other code closes the settings screen.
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
                g_2.f(activity, "this$0");
                AnalyticsHelper analyticsHelper = AnalyticsHolder.tracker;
                AnalyticsHelper.logEvent("update_app_clicked", new HashMap());
                ActivityRef activityRef = new ActivityRef(activity);
                // The update manager is created fresh on every click and is not kept between
                // clicks.
                e_2 appUpdateManager = b_2.a(activity);
                g_2.e(appUpdateManager, "create(...)");
                q_2 appUpdateInfoTask = appUpdateManager.a();
                g_2.e(appUpdateInfoTask, "getAppUpdateInfo(...)");
                SettingsUpdateFlowHandler settingsUpdateFlowHandler = new SettingsUpdateFlowHandler(appUpdateManager, activity, activityRef);
                FunctionConsumer functionConsumer = new FunctionConsumer(1, settingsUpdateFlowHandler);
                // The handler runs only when the update info lookup succeeds; this click path
                // attaches no failure callback.
                appUpdateInfoTask.b(i_2.a, functionConsumer);
                return;
            case 1:
                int noFlag2 = SettingsActivity.NO_FLAG;
                g_2.f(activity, "this$0");
                AnalyticsHelper analyticsHelper2 = AnalyticsHolder.tracker;
                SettingsActivity settingsActivity = activity.self;
                // activity.self must not be null; g_2.c fails fast if it is.
                g_2.c(settingsActivity);
                AnalyticsHelper.rateApp(settingsActivity);
                return;
            case 2:
                int noFlag3 = SettingsActivity.NO_FLAG;
                g_2.f(activity, "this$0");
                AnalyticsHelper analyticsHelper3 = AnalyticsHolder.tracker;
                SettingsActivity settingsActivity2 = activity.self;
                g_2.c(settingsActivity2);
                AnalyticsHelper.shareApp(settingsActivity2);
                return;
            case 3:
                int noFlag4 = SettingsActivity.NO_FLAG;
                g_2.f(activity, "this$0");
                AnalyticsHelper analyticsHelper4 = AnalyticsHolder.tracker;
                SettingsActivity settingsActivity3 = activity.self;
                g_2.c(settingsActivity3);
                AnalyticsHelper.sendFeedback(settingsActivity3);
                return;
            case 4:
                int noFlag5 = SettingsActivity.NO_FLAG;
                g_2.f(activity, "this$0");
                AnalyticsHelper analyticsHelper5 = AnalyticsHolder.tracker;
                SettingsActivity settingsActivity4 = activity.self;
                g_2.c(settingsActivity4);
                AnalyticsHelper.openPrivacyPolicy(settingsActivity4);
                return;
            default:
                int noFlag6 = SettingsActivity.NO_FLAG;
                g_2.f(activity, "this$0");
                activity.finish();
                return;
        }
    }
}
