/*
 * Broadcast receiver that closes one of four flash screens when the matching "off" broadcast
 * arrives. The kind set at construction decides which action strings are checked and which
 * activity type target is cast to: 1 for the emergency alarm, 2 for Morse code, 3 for party flash,
 * and any other value for screen flash. A branch finishes the activity held in the target's
 * reference field only when that field is non-null and the activity is not already finishing.
 * Other actions change nothing. Any exception thrown inside a branch's try block is caught and
 * dropped.
 */
package app.measurement;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import com.belvivio.flashlightwidget.activities.EmergencyAlarmActivity;
import com.belvivio.flashlightwidget.activities.MorseCodeActivity;
import com.belvivio.flashlightwidget.activities.PartyFlashActivity;
import com.belvivio.flashlightwidget.activities.ScreenFlashActivity;

public final class FlashReceiver extends BroadcastReceiver {
    /**
     * Must match the real type of target; if it does not, the cast inside the try block throws
     * ClassCastException, which that branch's catch swallows.
     */
    public final int kind;
    /**
     * Stored as Object and cast per kind, although the constructor accepts any Activity.
     */
    public final Object target;

    public FlashReceiver(Activity activity, int kind) {
        this.kind = kind;
        target = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 1:
                // A null context or intent throws here, before the try block, so that failure is
                // not swallowed.
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                try {
                    String alarmAction = intent.getAction();
                    if (Intrinsics.areEqual(alarmAction, "com.belvivio.flashlightwidget.E_ALARM_FLASH_OFF")) {
                        EmergencyAlarmActivity emergencyAlarmActivity = (EmergencyAlarmActivity) target;
                        // The finish goes through the activity's stored reference field, not
                        // through target itself; a null reference means there is nothing to close.
                        if (emergencyAlarmActivity.activityRef != null) {
                            Activity activity = emergencyAlarmActivity.activityRef;
                            Intrinsics.checkNotNull(activity);
                            // An activity that is already finishing is left alone, so finish is
                            // not called on it twice.
                            if (!activity.isFinishing()) {
                                EmergencyAlarmActivity current = ((EmergencyAlarmActivity) target).activityRef;
                                Intrinsics.checkNotNull(current);
                                current.finish();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    Intrinsics.areEqual(alarmAction, "com.belvivio.flashlightwidget.E_ALARM_FLASH_ON");
                    return;
                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        Intrinsics.checkNotNull(e.getMessage());
                        return;
                    }
                    return;
                }
            // Same flow as kind 1, but for the Morse code activity, its activity field and its own
            // action strings.
            case 2:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                try {
                    String morseAction = intent.getAction();
                    if (Intrinsics.areEqual(morseAction, "com.belvivio.flashlightwidget.MORSE_FLASH_OFF")) {
                        MorseCodeActivity morseCodeActivity = (MorseCodeActivity) target;
                        if (morseCodeActivity.activity != null) {
                            Activity activity = morseCodeActivity.activity;
                            Intrinsics.checkNotNull(activity);
                            if (!activity.isFinishing()) {
                                MorseCodeActivity current = ((MorseCodeActivity) target).activity;
                                Intrinsics.checkNotNull(current);
                                current.finish();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    Intrinsics.areEqual(morseAction, "com.belvivio.flashlightwidget.MORSE_FLASH_ON");
                    return;
                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        Intrinsics.checkNotNull(e.getMessage());
                        return;
                    }
                    return;
                }
            // Same flow as kind 1, for the party flash activity and its own action strings.
            case 3:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                try {
                    String partyAction = intent.getAction();
                    if (Intrinsics.areEqual(partyAction, "com.belvivio.flashlightwidget.PARTY_FLASH_OFF")) {
                        PartyFlashActivity partyFlashActivity = (PartyFlashActivity) target;
                        if (partyFlashActivity.activity != null) {
                            Activity activity = partyFlashActivity.activity;
                            Intrinsics.checkNotNull(activity);
                            if (!activity.isFinishing()) {
                                PartyFlashActivity current = ((PartyFlashActivity) target).activity;
                                Intrinsics.checkNotNull(current);
                                current.finish();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    Intrinsics.areEqual(partyAction, "com.belvivio.flashlightwidget.PARTY_FLASH_ON");
                    return;
                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        Intrinsics.checkNotNull(e.getMessage());
                        return;
                    }
                    return;
                }
            // Every kind other than 1 to 3 lands here, including 0 and negative values; these
            // action strings use a different package prefix from the other three branches.
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                try {
                    String screenAction = intent.getAction();
                    if (Intrinsics.areEqual(screenAction, "com.belvivio.flashlite.SCREEN_FLASH_OFF")) {
                        ScreenFlashActivity screenFlashActivity = (ScreenFlashActivity) target;
                        // For this activity type the reference field is named self.
                        if (screenFlashActivity.self != null) {
                            Activity activity = screenFlashActivity.self;
                            Intrinsics.checkNotNull(activity);
                            if (!activity.isFinishing()) {
                                ScreenFlashActivity current = ((ScreenFlashActivity) target).self;
                                Intrinsics.checkNotNull(current);
                                current.finish();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    Intrinsics.areEqual(screenAction, "com.belvivio.flashlite.SCREEN_FLASH_ON");
                    return;
                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        Intrinsics.checkNotNull(e.getMessage());
                        return;
                    }
                    return;
                }
        }
    }
}
