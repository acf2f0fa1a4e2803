package app.measurement;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import checks.NullChecks;
import app.solvolia.AnalyticsHolder;
import app.solvolia.FlashControllerHolder;
import app.flashlight.handlers.FlashController;
import strings.StringUtils;
import app.tasks.DispatchRunnable;
import com.google.android.gms.internal.measurement.ga;
import com.belvivio.flashlightwidget.activities.EmergencyAlarmActivity;
import com.belvivio.flashlightwidget.activities.MorseCodeActivity;
import com.belvivio.flashlightwidget.activities.PartyFlashActivity;
import com.belvivio.flashlightwidget.activities.ScreenFlashActivity;

/**
 * One receiver class serves several owners; kind picks the branch and the type that target is cast
 * to.
 */
public final class FlashReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    /**
     * Kind 0 always pairs with an AppMeasurementController target; other kinds need the matching
     * activity type.
     */
    public FlashReceiver(AppMeasurementController appMeasurementController) {
        kind = 0;
        target = appMeasurementController;
    }

    /**
     * The kind must match the activity class: 1 emergency alarm, 2 Morse code, 3 party flash, any
     * other screen flash, or the cast fails.
     */
    public FlashReceiver(Activity activity, int kind) {
        this.kind = kind;
        target = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0:
                Object owner = target;
                // Each rejected case logs a warning and returns without throwing, so bad
                // broadcasts never crash the receiver.
                if (intent == null) {
                    Logger nullIntentLogger = ((AppMeasurementController) owner).logger;
                    AppMeasurementController.checkInitializedComponent(nullIntentLogger);
                    nullIntentLogger.warning.logMessage("App receiver called with null intent");
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    Logger nullActionLogger = ((AppMeasurementController) owner).logger;
                    AppMeasurementController.checkInitializedComponent(nullActionLogger);
                    nullActionLogger.warning.logMessage("App receiver called with null action");
                    return;
                } else if (!action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                    Logger unknownActionLogger = ((AppMeasurementController) owner).logger;
                    AppMeasurementController.checkInitializedComponent(unknownActionLogger);
                    unknownActionLogger.warning.logMessage("App receiver called with unknown action");
                    return;
                } else {
                    AppMeasurementController appMeasurementController = (AppMeasurementController) owner;
                    ga.a();
                    // Even for the right action nothing runs unless the receiver feature flag is
                    // on.
                    if (appMeasurementController.config.isFlagEnabled(null, FeatureFlags.TRIGGERS_AVAILABLE_RECEIVER)) {
                        Logger triggerLogger = appMeasurementController.logger;
                        AppMeasurementController.checkInitializedComponent(triggerLogger);
                        triggerLogger.verbose.logMessage("App receiver notified triggers are available");
                        TaskExecutor taskExecutor = appMeasurementController.executor;
                        AppMeasurementController.checkInitializedComponent(taskExecutor);
                        // Work is posted to the executor so it stays off the broadcast thread.
                        taskExecutor.post(new DispatchRunnable(6, appMeasurementController));
                        return;
                    }
                    return;
                }
            case 1:
                // Context and intent are checked before the try, so a null here is not caught by
                // the handler below.
                NullChecks.checkParameter(context, "context");
                NullChecks.checkParameter(intent, "intent");
                try {
                    String alarmAction = intent.getAction();
                    // Only the OFF action has an effect: it finishes the activity if it exists and
                    // is not already finishing.
                    if (StringUtils.areEqual(alarmAction, "com.belvivio.flashlightwidget.E_ALARM_FLASH_OFF")) {
                        EmergencyAlarmActivity emergencyAlarmActivity = (EmergencyAlarmActivity) target;
                        if (emergencyAlarmActivity.activityRef != null) {
                            Activity activity = emergencyAlarmActivity.activityRef;
                            NullChecks.checkNotNull(activity);
                            // Skipping an activity that is already finishing avoids calling finish
                            // twice.
                            if (!activity.isFinishing()) {
                                EmergencyAlarmActivity current = ((EmergencyAlarmActivity) target).activityRef;
                                NullChecks.checkNotNull(current);
                                current.finish();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // The result of the ON comparison is discarded, so the ON action does nothing
                    // here.
                    StringUtils.areEqual(alarmAction, "com.belvivio.flashlightwidget.E_ALARM_FLASH_ON");
                    return;
                } catch (Exception e) {
                    FlashController controller = FlashControllerHolder.instance;
                    FlashController analytics = AnalyticsHolder.instance;
                    if (e.getMessage() != null) {
                        NullChecks.checkNotNull(e.getMessage());
                        return;
                    }
                    return;
                }
            case 2:
                NullChecks.checkParameter(context, "context");
                NullChecks.checkParameter(intent, "intent");
                try {
                    String morseAction = intent.getAction();
                    // Same OFF-only handling as the alarm branch, for the Morse code activity.
                    if (StringUtils.areEqual(morseAction, "com.belvivio.flashlightwidget.MORSE_FLASH_OFF")) {
                        MorseCodeActivity morseCodeActivity = (MorseCodeActivity) target;
                        if (morseCodeActivity.activity != null) {
                            Activity activity = morseCodeActivity.activity;
                            NullChecks.checkNotNull(activity);
                            if (!activity.isFinishing()) {
                                MorseCodeActivity current = ((MorseCodeActivity) target).activity;
                                NullChecks.checkNotNull(current);
                                current.finish();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    StringUtils.areEqual(morseAction, "com.belvivio.flashlightwidget.MORSE_FLASH_ON");
                    return;
                } catch (Exception e) {
                    FlashController controller = FlashControllerHolder.instance;
                    FlashController analytics = AnalyticsHolder.instance;
                    if (e.getMessage() != null) {
                        NullChecks.checkNotNull(e.getMessage());
                        return;
                    }
                    return;
                }
            case 3:
                NullChecks.checkParameter(context, "context");
                NullChecks.checkParameter(intent, "intent");
                try {
                    String partyAction = intent.getAction();
                    // Same OFF-only handling, for the party flash activity.
                    if (StringUtils.areEqual(partyAction, "com.belvivio.flashlightwidget.PARTY_FLASH_OFF")) {
                        PartyFlashActivity partyFlashActivity = (PartyFlashActivity) target;
                        if (partyFlashActivity.activity != null) {
                            Activity activity = partyFlashActivity.activity;
                            NullChecks.checkNotNull(activity);
                            if (!activity.isFinishing()) {
                                PartyFlashActivity current = ((PartyFlashActivity) target).activity;
                                NullChecks.checkNotNull(current);
                                current.finish();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    StringUtils.areEqual(partyAction, "com.belvivio.flashlightwidget.PARTY_FLASH_ON");
                    return;
                } catch (Exception e) {
                    FlashController controller = FlashControllerHolder.instance;
                    FlashController analytics = AnalyticsHolder.instance;
                    if (e.getMessage() != null) {
                        NullChecks.checkNotNull(e.getMessage());
                        return;
                    }
                    return;
                }
            default:
                NullChecks.checkParameter(context, "context");
                NullChecks.checkParameter(intent, "intent");
                try {
                    String screenAction = intent.getAction();
                    // This branch uses a different action prefix from the other three kinds.
                    if (StringUtils.areEqual(screenAction, "com.belvivio.flashlite.SCREEN_FLASH_OFF")) {
                        ScreenFlashActivity screenFlashActivity = (ScreenFlashActivity) target;
                        if (screenFlashActivity.self != null) {
                            Activity activity = screenFlashActivity.self;
                            NullChecks.checkNotNull(activity);
                            if (!activity.isFinishing()) {
                                ScreenFlashActivity current = ((ScreenFlashActivity) target).self;
                                NullChecks.checkNotNull(current);
                                current.finish();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    StringUtils.areEqual(screenAction, "com.belvivio.flashlite.SCREEN_FLASH_ON");
                    return;
                } catch (Exception e) {
                    FlashController controller = FlashControllerHolder.instance;
                    FlashController analytics = AnalyticsHolder.instance;
                    if (e.getMessage() != null) {
                        NullChecks.checkNotNull(e.getMessage());
                        return;
                    }
                    return;
                }
        }
    }
}
