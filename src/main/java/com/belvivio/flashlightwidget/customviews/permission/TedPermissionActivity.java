/*
 * Reads the permissions and dialog texts from its intent, then asks only for the permissions not
 * yet granted, after a rationale dialog when one is given. The system's answer is reduced to the
 * denied names. When there is a deny message, a dialog follows that may offer the settings page,
 * and on return from settings the full list is checked again.
 */
package com.belvivio.flashlightwidget.customviews.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import app.permission.ActivityClickListener;
import app.permission.BusRegistrar;
import app.permission.DialogClickListener;
import app.permission.PermissionEvent;

/**
 * Asks for the runtime permissions named in its extras (see BusRegistrar and HomeActivity), with
 * an optional rationale first and a deny dialog that can lead to the app's settings page. The
 * outcome is posted as a PermissionEvent on BusRegistrar.eventBus, then the activity closes.
 */
public class TedPermissionActivity extends Activity {

    public static int staticState = 0;

    /**
     * Request codes: onActivityResult reacts only to REQUEST_SETTINGS, the return from the
     * settings page.
     */
    private static final int REQUEST_PERMISSIONS = 10;
    private static final int REQUEST_SETTINGS = 20;

    public String packageName;
    private String[] permissions;
    private String rationaleMessage;
    private String denyMessage;
    private boolean hasSettingButton;
    private String settingButtonText;
    private String rationaleConfirmText;
    private String deniedCloseButtonText;
    private ArrayList<String> deniedPermissions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No opening animation, matching the animation suppressed on close.
        overridePendingTransition(0, 0);
        Intent intent = getIntent();
        // The permissions extra must be present, since missingPermissions loops over it.
        permissions = intent.getStringArrayExtra("permissions");
        rationaleMessage = intent.getStringExtra("rationale_message");
        denyMessage = intent.getStringExtra("deny_message");
        packageName = intent.getStringExtra("package_name");
        // Without this extra, the deny dialog offers the settings button.
        hasSettingButton = intent.getBooleanExtra("setting_button", true);
        settingButtonText = intent.getStringExtra("setting_button_text");
        rationaleConfirmText = intent.getStringExtra("rationale_confirm_text");
        deniedCloseButtonText = intent.getStringExtra("denied_dialog_close_text");
        ArrayList<String> needed = missingPermissions();
        if (needed.isEmpty()) {
            // Everything is already granted: the event is posted with an empty list and no dialog
            // is shown.
            finishRequest(true);
        } else if (!TextUtils.isEmpty(rationaleMessage)) {
            // Not cancelable, so back or an outside tap cannot dismiss it; its only button's
            // listener receives the list still needed.
            new AlertDialog.Builder(this)
                    .setMessage(rationaleMessage)
                    .setCancelable(false)
                    .setNegativeButton(rationaleConfirmText, new ActivityClickListener(this, needed, 1))
                    .show();
        } else {
            requestPermissionList(needed);
        }
    }

    private ArrayList<String> missingPermissions() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public void requestPermissionList(ArrayList<String> permissionList) {
        requestPermissions(permissionList.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> denied = new ArrayList<>();
        // grantResults runs parallel to permissions. If the system returns empty arrays, as it can
        // when the request is interrupted, denied stays empty and the outcome counts as granted.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            finishRequest(true);
            return;
        }
        // Kept in the field so that a later finishRequest(false) reports these names.
        deniedPermissions = denied;
        if (TextUtils.isEmpty(denyMessage)) {
            // With no deny message, the denial is reported at once.
            finishRequest(false);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(denyMessage)
                .setCancelable(false)
                .setNegativeButton(deniedCloseButtonText, new DialogClickListener(this, 1));
        if (hasSettingButton) {
            builder.setPositiveButton(settingButtonText, new DialogClickListener(this, 0));
        }
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTINGS) {
            // All requested permissions are checked again, not just the denied ones: if camera and
            // microphone were asked and only microphone is still missing, the event is a denial
            // listing microphone.
            deniedPermissions = missingPermissions();
            finishRequest(deniedPermissions.isEmpty());
        }
    }

    /** Posts the outcome on the bus and closes without an animation. */
    public void finishRequest(boolean granted) {
        BusRegistrar.eventBus.post(new PermissionEvent(granted, granted ? new ArrayList<>() : deniedPermissions));
        finish();
        // Called after finish so the closing animation is suppressed as well.
        overridePendingTransition(0, 0);
    }
}
